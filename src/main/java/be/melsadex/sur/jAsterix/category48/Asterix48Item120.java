package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldCompound;

import java.io.DataInputStream;
import java.io.IOException;

/** 
 * Asterix48 ITEM 120.<br>
 * <pre>
<table border="1" cellspacing="0" cellpadding="2">
<caption>Data Item I048/120, Radial Doppler Speed </caption>
<colgroup span="8"></colgroup>
<tbody>
<tr>
<td align="center"> 
<td align="center"><b>0</b>
<td align="center"><b>1</b>
<td align="center"><b>2</b>
<td align="center"><b>3</b>
<td align="center"><b>4</b>
<td align="center"><b>5</b>
<td align="center"><b>6</b>
<td align="center"><b>7</b>
<tr>
<td><b>0</b>
<td align="center">CAL
<td align="center">RDS
<td align="center">SPARE
<td align="center">SPARE
<td align="center">SPARE
<td align="center">SPARE
<td align="center">SPARE
<td align="center">FX
<tr>
<td align="center"> 
<td align="center"><b>0</b>
<td align="center"><b>1</b>
<td align="center"><b>2</b>
<td align="center"><b>3</b>
<td align="center"><b>4</b>
<td align="center"><b>5</b>
<td align="center"><b>6</b>
<td align="center"><b>7</b>
<tr>
<td><b>1</b>
<td align="center">SIGN
<td align="center">LSB,24-bit
<td align="center">LSB,16-bit
<td align="center">LSB,8-bit
<td align="center">LSB,4-bit
<td align="center">LSB,2-bit
<td align="center">LSB,1-bit
<td align="center">FX
<tr>
<td align="center"> 
<td align="center"><b>0</b>
<td align="center"><b>1</b>
<td align="center"><b>2</b>
<td align="center"><b>3</b>
<td align="center"><b>4</b>
<td align="center"><b>5</b>
<td align="center"><b>6</b>
<td align="center"><b>7</b>
<tr>
<td><b>2</b>
<td align="center">0
<td align="center">0
<td align="center">LSB,1/128m
<td align="center">LSB,1/64m
<td align="center">LSB,1/32m
<td align="center">LSB,1/16m
<td align="center">LSB,1/8m
<td align="center">LSB,1/4m
<tr>
<td align="center">
<td align="center"><b>0</b>
<td align="center"><b>1</b>
<td align="center"><b>2</b>
<td align="center"><b>3</b>
<td align="center"><b>4</b>
<td align="center"><b>5</b>
<td align="center"><b>6</b>
<td align="center"><b>7</b>
<tr>
<td><b>3</b>
<td align="center">MSB,1</td>
<td align="center">MSB,2</td>
<td align="center">MSB,3</td>
<td align="center">MSB,4</td>
<td align="center">MSB,5</td>
<td align="center">MSB,6</td>
<td align="center">MSB,7</td>
<td align="center">MSB,8</td>
<tr>
<td align="center"> 
<td align="center"><b>0</b>
<td align="center"><b>1</b>
<td align="center"><b>2</b>
<td align="center"><b>3</b>
<td align="center"><b>4</b>
<td align="center"><b>5</b>
<td align="center"><b>6</b>
<td align="center"><b>7</b>
<tr>
<td><b>4</b>
<td align="center">SPARE
<td align="center">SPARE
<td align="center">SPARE
<td align="center">DRS,20-bit</td>
<td align="center">DRS,16-bit</td>
<td align="center">DRS,8-bit</td>
<td align="center">DRS,4-bit</td>
<td align="center">FX</td>
<tr>
<td align="center"> 
<td align="center"><b>0</b>
<td align="center"><b>1</b>
<td align="center"><b>2</b>
<td align="center"><b>3</b>
<td align="center"><b>4</b>
<td align="center"><b>5</b>
<td align="center"><b>6</b>
<td align="center"><b>7</b>
<tr>
<td><b>5</b>
<td align="center">SGN</td>
<td align="center">Range Difference</td>
<td align="center"><br>
</td>
<td align="center">LSB, 8-bit</td>
<td align="center">LSB, 4-bit</td>
<td align="center">LSB, 2-bit</td>
<td align="center">LSB, 1-bit</td>
<td align="center">FX</td>
<tr>
<td align="center"> 
<td align="center"><b>0</b>
<td align="center"><b>1</b>
<td align="center"><b>2</b>
<td align="center"><b>3</b>
<td align="center"><b>4</b>
<td align="center"><b>5</b>
<td align="center"><b>6</b>
<td align="center"><b>7</b>
<tr>
<td><b>6</b>
<td align="center">CAL
<td align="center">Radial Doppler</td>
<td align="center">Spread</td>
<td align="center">SPARE</td>
<td align="center">LSB, 0.25 (m/s)
<td align="center">LSB, 0.5 (m/s)
<td align="center">LSB, 1 (m/s)
<td align="center">FX</td>
</tbody>
</table>
<table border="1" cellspacing="0" cellpadding="2">
<caption>Data Item I048/120, Extended Range</caption>
<colgroup span="8"></colgroup>
<tbody>
<tr>
<td align="center"> 
<td align="center"><b>0</b>
<td align="center"><b>1</b>
<td align="center"><b>2</b>
<td align="center"><b>3</b>
<td align="center"><b>4</b>
<td align="center"><b>5</b>
<td align="center"><b>6</b>
<td align="center"><b>7</b>
<tr>
<td><b>0</b>
<td align="center">0
<td align="center">0
<td align="center">0
<td align="center">0
<td align="center">0
<td align="center">0
<td align="center">0
<td align="center">0
<tr>
<td align="center"> 
<td align="center"><b>0</b>
<td align="center"><b>1</b>
<td align="center"><b>2</b>
<td align="center"><b>3</b>
<td align="center"><b>4</b>
<td align="center"><b>5</b>
<td align="center"><b>6</b>
<td align="center"><b>7</b>
<tr>
<td><b>1</b>
<td align="center">SIGN</td>
<td align="center">LSB,1/8m
<td align="center">LSB,1/4m</td>
<td align="center">LSB,1/2m</td>
<td align="center">1m</td>
<td align="center">2m</td>
<td align="center">4m</td>
<td align="center">FX</td>
<tr>
<td align="center"> 
<td align="center"><b>0</b>
<td align="center"><b>1</b>
<td align="center"><b>2</b>
<td align="center"><b>3</b>
<td align="center"><b>4</b>
<td align="center"><b>5</b>
<td align="center"><b>6</b>
<td align="center"><b>7</b>
<tr>
<td><b>2</b>
<td align="center">MSB,128m</td>
<td align="center">64m
<td align="center">32m</td>
<td align="center">16m</td>
<td align="center">8m</td>
<td align="center">0</td>
<td align="center">0</td>
<td align="center">0</td>
</table>
Legend:
<table border="1" cellspacing="0" cellpadding="2">
<caption>
</caption>
<colgroup span="1"></colgroup>
<tbody>
<tr>
<td><b>SRL ("Stuff" Range)</b>
<td> SRL, a 8 bit number expressed as 256 times the "stuff" range, defines the "stuff" range in the range from
0 to 256 NM as the inverse of the signal source data processing window: ADC window, VIDEO window, COHER-ENT window, DOPPLER window. SRL = 256/* Range - Resulting Min window. The SRL value 0 is reserved and
indicates the absence of a processing window.
<tr>
<td><b>SRR ("Unstuff" Range).</b>
<td> SRR is an 8 bit number expressed as 256 times the "unstuff" range, defines the "unstuff" range in the range
from 0 to 256 NM as the inverse of the data processing window used after "unstuffing" operation: ADC
window, VIDEO window. SRR = 256/* Range - Resulting MAX window. The SRR value 0 is reserved and
indicates the absence of "unstuff" processing.
<tr>
<td><b>SAM ("Stuff" Amplitude)</b>
<td> SAM defines the reference sensitivity reduction (in dB) pertinent to the "stuff" range to be reported in a two's
complement 8 bit number expressed in dB.
<tr> 
 <td><b>PRL ("Pulse Repetition Interval).</b>
<td> PRL is an 8 bit number expressed as the inverse of the Pulse Repetition Interval (PRI). The report is provided
in a window of 1700 [Hz] to 5000 [Hz] and resolution equal to 12.8 [Hz]. PRL = 12.8/* PRI Resolution: -signal
processing PRI window
 
<tr>
<td><b>PAM ("Pulse" Amplitude).</b>
<td> PAM defines the pulse amplitude operated during detection, expressed in dB in a two's complement 8 bit
number. 
<tr>
<td><b>RPD (Receiver Phase Difference Across Range).</b>
<td>
<br>
RPD is an 8-bit, two's complement number expressed as the phase difference between the start range bin and
the current bin in a two's complement 8 bit number.
The RPD varies from a maximum of (short range limit* c)/(2*Wavelength * (Azimuth Rate)) at start range
gate to zero at full range. The short range limit is based on the different Doppler spread capabilities of different radars.
<tr>
  <td><b>APD (Receiver Phase Difference Across Azimuth)</b>
<td>APD is a 8-bit number representative of the phase difference between the start azimuth and current azimuth,
which are separated by 1 data update. This is expressed as a two's complement 8 bit number.
<tr>
   <td><b>MSB/LSB</b>
<td>Most Significant Byte / Least Significant Byte
</tr>
</tbody>
</table>
Not yet supported:
<b>EXTENDED RANGE</b>
<b>EXTENSION FIELD</b>
 * <pre>
 * 
 */
public class Asterix48Item120 extends AbstractAsterixDatafieldCompound {
	
	/** Data Item I048/120, Radial Doppler Speed */
	final private static int I120_CAL  = 0x80;
	/**
	 * These masks test the first primary-subfield octet, with CAL at bit 8 and RDS at bit 7.
	 */
	final private static int I120_RDS  = 0x40;
	
	/**
	 * Constructor.
	 */
	public Asterix48Item120() {
		super();
	}
	

	/**
	 * Parse AsterixItem type : compound.
	 * Handle FX octets.
	 * 
	 * @param dis DataInputStream to process.
	 * @param position position in stream from start of frame.
	 * @param len length of whole frame in bytes to process.
	 * @return length (number of bytes) of this item.
	 * @throws IOException 
	 */
	public int parseItem(DataInputStream dis, int position, final int len) throws IOException {
		// The length is reset so a previous record's length does not carry over.
		length_ = 0;
		framePosition_ = position;
		
		/**************************
		 * Parse Item 120
		 **************************/
		dis.mark(0);

		// Get FRN 1-7.
		int frn = dis.readUnsignedByte();
		// Only the first primary octet, without its FX bit, is kept for the subfield tests below.
		// Further primary octets are counted but not decoded.
		int parsed = frn & 0xFE;
		length_++;
		// Bit 1 (LSB) is used as the FX indicator
		while ((frn & 1) == 1) {
			frn = dis.readUnsignedByte();
			length_++;
		}

		// CAL adds a fixed 2 octets. RDS adds its repetition factor octet plus 6 octets per
		// repetition.
		length_ += ((parsed & (int)I120_CAL) == 0 ? 0 : 2);
		if ((parsed & (int)I120_RDS) != 0) {
			if ((parsed & (int)I120_CAL) != 0) {
				dis.readUnsignedShort();
			}
			length_ += 1 + 6 * dis.readUnsignedByte();
		}
		
		// The length is checked before reading, so an oversized item fails with an IOException
		// instead of overrunning content_.
		if (length_ > content_.length) {
			throw new IOException("Item 120 length " + length_ + " exceeds buffer size " + content_.length);
		}
		
		// The stream is rewound to the mark, so content_ holds the primary octets followed by the
		// subfields from offset 0.
		dis.reset();
		dis.readFully(content_, 0, length_);

		return length_;
	}
	
}
