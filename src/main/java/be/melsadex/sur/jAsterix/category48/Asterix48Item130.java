package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldCompound;

import java.io.DataInputStream;
import java.io.IOException;

/** 
 * Asterix ITEM 130 - Radar Plot Characteristics.<br><pre>
<table border="1" cellspacing="0" cellpadding="2">
<tbody>
<tr>
<td align="center"> </td>
<td align="center"><b>0</b></td>
<td align="center"><b>1</b></td>
<td align="center"><b>2</b></td>
<td align="center"><b>3</b></td>
<td align="center"><b>4</b></td>
<td align="center"><b>5</b></td>
<td align="center"><b>6</b></td>
<td align="center"><b>7</b></td>
</tr><tr>
<td><b>0</b></td>
<td align="center">SRL</td>
<td align="center">SRR</td>
<td align="center">SAM</td>
<td align="center">PRL</td>
<td align="center">PAM</td>
<td align="center">RPD</td>
<td align="center">APD</td>
<td align="center">FX</td>
</tr><tr>
<td align="center"> </td>
<td align="center"><b>0</b></td>
<td align="center"><b>1</b></td>
<td align="center"><b>2</b></td>
<td align="center"><b>3</b></td>
<td align="center"><b>4</b></td>
<td align="center"><b>5</b></td>
<td align="center"><b>6</b></td>
<td align="center"><b>7</b></td>
</tr><tr>
<td><b>1</b></td>
<td align="center">0</td>
<td align="center">0</td>
<td align="center">0</td>
<td align="center">0</td>
<td align="center">0</td>
<td align="center">0</td>
<td align="center">0</td>
<td align="center">FX</td>
</tr><tr>
<td align="center"> </td>
<td align="center"><b>0</b></td>
<td align="center"><b>1</b></td>
<td align="center"><b>2</b></td>
<td align="center"><b>3</b></td>
<td align="center"><b>4</b></td>
<td align="center"><b>5</b></td>
<td align="center"><b>6</b></td>
<td align="center"><b>7</b></td>
</tr><tr>
<td><b>2</b></td>
<td align="center">LSB:256</td>
<td align="center">LSB:128</td>
<td align="center">LSB:64</td>
<td align="center">LSB:32</td>
<td align="center">LSB:16</td>
<td align="center">LSB:8</td>
<td align="center">LSB:4</td>
<td align="center">LSB:2</td>
</tr><tr>
<td align="center"> </td>
<td align="center"><b>0</b></td>
<td align="center"><b>1</b></td>
<td align="center"><b>2</b></td>
<td align="center"><b>3</b></td>
<td align="center"><b>4</b></td>
<td align="center"><b>5</b></td>
<td align="center"><b>6</b></td>
<td align="center"><b>7</b></td>
</tr><tr>
<td><b>3</b></td>
<td align="center">MSB:128</td>
<td align="center">MSB:64</td>
<td align="center">MSB:32</td>
<td align="center">MSB:16</td>
<td align="center">MSB:8</td>
<td align="center">MSB:4</td>
<td align="center">MSB:2</td>
<td align="center">MSB:1</td>
</tr><tr>
<td align="center"> </td>
<td align="center"><b>0</b></td>
<td align="center"><b>1</b></td>
<td align="center"><b>2</b></td>
<td align="center"><b>3</b></td>
<td align="center"><b>4</b></td>
<td align="center"><b>5</b></td>
<td align="center"><b>6</b></td>
<td align="center"><b>7</b></td>
</tr><tr>
<td><b>4</b></td>
<td align="center">LSB:256</td>
<td align="center">LSB:128</td>
<td align="center">LSB:64</td>
<td align="center">LSB:32</td>
<td align="center">LSB:16</td>
<td align="center">LSB:8</td>
<td align="center">LSB:4</td>
<td align="center">LSB:2</td>
</tr><tr>
<td align="center"> </td>
<td align="center"><b>0</b></td>
<td align="center"><b>1</b></td>
<td align="center"><b>2</b></td>
<td align="center"><b>3</b></td>
<td align="center"><b>4</b></td>
<td align="center"><b>5</b></td>
<td align="center"><b>6</b></td>
<td align="center"><b>7</b></td>
</tr><tr>
<td><b>5</b></td>
<td align="center">MSB:256</td>
<td align="center">MSB:256</td>
<td align="center">MSB:64</td>
<td align="center">MSB:32</td>
<td align="center">MSB:16</td>
<td align="center">MSB:8</td>
<td align="center">MSB:4</td>
<td align="center">MSB:2</td>
</tr><tr>
<td align="center"> </td>
<td align="center"><b>0</b></td>
<td align="center"><b>1</b></td>
<td align="center"><b>2</b></td>
<td align="center"><b>3</b></td>
<td align="center"><b>4</b></td>
<td align="center"><b>5</b></td>
<td align="center"><b>6</b></td>
<td align="center"><b>7</b></td>
</tr><tr>
<td><b>6</b></td>
<td align="center">SGN</td>
<td align="center">07</td>
<td align="center">06</td>
<td align="center">05</td>
<td align="center">04</td>
<td align="center">03</td>
<td align="center">02</td>
<td align="center">FX</td>
</tr>
</tbody>
</table>
</pre>
* Legend:<br>
<blockquote>

<table border="1" cellspacing="0" cellpadding="2">
<tbody>
<tr>
  <td><b>SRL (Sum Signal Strength).</b></td>
<td> Signal Strength Level measured over the Single Pulse Duration period. </td>
</tr>
<tr>
  <td><b>SRR (Raw Range).</b></td>
<td>Target range in Slant Range.</td>
</tr>
<tr>
  <td><b>SAM (Sum Amplitude).</b></td>
<td>Amplitude (Level) on Mainbeam Channel in dB.</td>
</tr>
<tr>
  <td><b>PRL (Primary Range Leading Edge).</b></td>
<td>Derived Primary Range of Leading Edge in Slant Range.</td>
</tr>
<tr>
  <td><b>PAM (Primary Raw Video Amplitude).</b></td>
<td> Detected Raw Video Amplitude of Primary Echo (with respect to Noise Level) in dB.</td>
</tr>
<tr>
  <td><b>RPD (Receiver Phase Difference Across Range).</b></td>
<td>RPD is an 8-bit, two's-complement number expressed as the phase difference between the start range bin
  and the current bin.The RPD varies from a maximum of (short range limit* c)/(2*Frequency * (Azimuth Rate))
  at start range bin to zero at full range. The short range limit chosen is based on the systems Doppler Spread
  capabilities.</td>
</tr>
<tr>
  <td><b>APD (Receiver Phase Difference Across Azimuth).</b></td>
<td>APD is an 8-bit number representative of the phase difference between the start azimuth and current azimuth,
  which are separated by 1 data update. </td>
</tr>
<tr>
  <td><b>FX (Field Extension Indicator)</b></td>
<td>Field Extension Indicator; set to 1 indicates the extension of the Data Item by one or more octet(s)</td>
</tr>
<tr>
  <td><b>LSB</b></td>
<td>Least Significant Bit</td>
</tr>
<tr>
  <td><b>MSB</b></td>
<td>Most Significant Bit</td>
</tr>
<tr>
  <td><b>0</b></td>
<td>Reserved field. These fields should be ignored.</td>
</tr>
</tbody>
</table>

  </blockquote> 
 * 
 * 
 */
public class Asterix48Item130 extends AbstractAsterixDatafieldCompound {
	/**
	 * 360/8192 per unit, so a raw 0x40 (64) gives 2.8125.
	 */
	private final static double LSB_SRL = 360d / Math.pow(2, 13);
	private final static double LSB_PRL = 360d / Math.pow(2, 13);
	/**
	 * 360/16384 per unit, so a raw -64 gives -1.40625.
	 */
	private final static double LSB_APD = 360d / Math.pow(2, 14);
	
	/**
	 * Each field holds the subfield's byte offset in content_. 0 means absent, because offset 0 is
	 * always the first primary octet.
	 */
	private int srl_ = 0;
	private int srr_ = 0;
	private int sam_ = 0;
	
	private int prl_ = 0;
	private int pam_ = 0;

	private int rpd_ = 0;
	private int apd_ = 0;
	

	/**
	 * Constructor.
	 */
	public Asterix48Item130() {
		super();
	}
	

	
	/**
	 * Same mark, reset and readFully scheme as item 120. The primary octets and one octet per
	 * flagged subfield are read in a single block.
	 */
	public int parseItem(DataInputStream dis, int position, final int len) throws IOException {
		this.length_ = 0;
		this.framePosition_ = position;
		
		/**************************
		 * Parse Item 130
		 **************************/
		dis.mark(0);

		// Get FRN 1-7.
		int frnfirstoctet = dis.readUnsignedByte();
		int frn = frnfirstoctet & 0xFE;
		// The length so far counts primary octets, and the first subfield offset equals this
		// count.
		this.length_++; // We have read a first FRN octet.
		
		// Bit 1 (LSB) is used as the FX indicator
		while ((frnfirstoctet & 1) == 1) {
			frnfirstoctet = dis.readUnsignedByte();
			this.length_++;
			// Each FX-masked octet is shifted in, so frn packs all primary octets with the first
			// octet highest.
			frn = (frn<<8) + (int) (frnfirstoctet & 0xFE);
		}

		// Subfields follow the FRN octets; each present subfield is one octet.
		int subfieldordinal = this.length_;
		// The first primary octet is extracted back from the top of frn. With two primary octets
		// it is bits 15..8.
		int firstOctet = (frn>>((this.length_-1)*8))&0xFF;

		// Offsets are handed out in bit order, from bit 8 down to bit 2. With SRL, SAM and APD set
		// after one primary octet, the offsets are 1, 2 and 3.
		if ((firstOctet & 0x80) != 0) { 
			this.srl_ = subfieldordinal;
			subfieldordinal++;
		} else {
			this.srl_ = 0;
		}
		if ((firstOctet & 0x40) != 0) { 
			this.srr_ = subfieldordinal;
			subfieldordinal++;
		} else {
			this.srr_ = 0;
		}
		if ((firstOctet & 0x20) != 0) { 
			this.sam_ = subfieldordinal;
			subfieldordinal++;
		} else {
			this.sam_ = 0;
		}
		if ((firstOctet & 0x10) != 0) { 
			this.prl_ = subfieldordinal;
			subfieldordinal++;
		} else {
			this.prl_ = 0;
		}
		if ((firstOctet & 0x08) != 0) { 
			this.pam_ = subfieldordinal;
			subfieldordinal++;
		} else {
			this.pam_ = 0;
		}
		if ((firstOctet & 0x04) != 0) { 
			this.rpd_ = subfieldordinal;
			subfieldordinal++;
		} else {
			this.rpd_ = 0;
		}
		if ((firstOctet & 0x02) != 0) { 
			this.apd_ = subfieldordinal;
			subfieldordinal++;
		} else {
			this.apd_ = 0;
		}

		// Each set bit counts as one subfield octet, FX bits excluded. Bits of later primary
		// octets add length even though no offsets are kept for them.
		this.length_ += Integer.bitCount(frn);

		// An oversized item throws before readFully, so content_ is never overrun.
		if (this.length_ > this.content_.length) {
			throw new IOException("Item 130 length " + this.length_ + " exceeds buffer size " + this.content_.length);
		}

		dis.reset();
		dis.readFully(this.content_, 0, this.length_);

		return this.length_;
	}
	

	/**
	 * Signal Strength of detection.
	 * @return SRL Level.
	 */
	public final double getSRL() {
		return (isPresent() && this.srl_>0 
				? ((double)(this.content_[this.srl_]&0xFF) * LSB_SRL) 
				: 0d);
	}
	/** 
	 * Slant Range. This is raw range output from the surveillance chain.
	 * @return SRR value
	 */
	public final int getSRR() {
		// SRR is returned as an unsigned 0..255 raw value with no scaling.
		return (isPresent() && this.srr_>0 ? (int)this.content_[this.srr_]&0xFF : 0);
	}
	/** 
	 * Sum Amplitude in dB.
	 * @return Sum amplitude level in dB (-128 to 127 dB).
	 */
	public final int getSAM() {
		// 8-bit two's complement, so 0xF6 gives -10 dB.
		return (isPresent() && this.sam_>0  ? AsterixUtils.twosComplement((int)(this.content_[this.sam_]&0xFF), 8) : 0);
	}

	/** 
	 * Primary Range Leading Edge.<br>
	 * @return the PRL Level.
	 */
	public final double getPRL() {
		return (isPresent() && this.prl_>0 
				? ((double)(this.content_[this.prl_]&0xFF) * LSB_PRL) 
				: 0d);
	}
	/** 
	 * Primary Raw Video Amplitude (Pulse Amplitude).<br>
	 * @return PAM in dB.
	 */
	public final int getPAM() {
		return (isPresent() && this.pam_>0 ? AsterixUtils.twosComplement((int)(this.content_[this.pam_]&0xFF), 8) : 0);
	}

	/** 
	 * Receiver Phase Difference across Range.<br>
	 * @return RPD
	 */
	public final double getRPD() {
		// Signed 8 bits over 256 gives a range of -0.5 to about 0.496. 0x40 gives 0.25.
		return (isPresent() && this.rpd_>0 
				? (double)AsterixUtils.twosComplement((int)(this.content_[this.rpd_]&0xFF), 8) 
						/ 256d
				: 0d);
	}
	/** 
	 * Receiver Phase Difference across Azimuth.<br>
	 * @return APD
	 */
	public final double getAPD() {
		return (isPresent() && this.apd_>0 
				? (double)AsterixUtils.twosComplement((int)(this.content_[this.apd_]&0xFF), 8) * LSB_APD
				: 0d);
	}
	
}
