package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldCompound;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <p>Contributing Sensors<br/>
 * <br/>
 * <p><b>Data Item I062/340, Contributing Sensors</b></p>
 * 
 * <table border="1">
 * <tr><td>I340/SID</td><td align="right">0/1</td></tr>
 * <tr><td>I340/POS</td><td align="right">0/1</td></tr>
 * <tr><td>I340/HEI</td><td align="right">0/1</td></tr>
 * <tr><td>I340/MDC</td><td align="right">0/1</td></tr>
 * <tr><td>I340/MDA</td><td align="right">0/1</td></tr>
 * <tr><td>I340/TYP</td><td align="right">0/1</td></tr>
 * <tr><td>SPARE</td><td align="right">0</td></tr>
 * <tr><td>FX</td><td align="right">0/1</td></tr>
 * </table>
 * 
 * <ul>
 * <li>I340/SID - SYSTEM IDENTIFICATION (2 OCTETS)</li>
 * <li>I340/POS - SENSOR POSITION (4 OCTETS)</li>
 * <li>I340/HEI - SENSOR HEIGHT (2 OCTETS)</li>
 * <li>I340/MDC - MODE-C CODE AND CONFIDENCE INDICATOR (2 OCTETS)</li>
 * <li>I340/MDA - MODE-3/A CODE AND CONFIDENCE INDICATOR (2 OCTETS)</li>
 * <li>I340/TYP - SYSTEM CONFIGURATION AND CAPABILITIES DATA (1 OCTET)</li>
 * </ul>
 *
 */
public class Asterix62Item340 extends AbstractAsterixDatafieldCompound {
	/**
	 * These masks test the first FSPEC octet only; 0x02 is spare and 0x01 is FX.
	 */
	private static final int I340_SID = 0x80;
	private static final int I340_POS = 0x40;
	private static final int I340_HEI = 0x20;
	private static final int I340_MDC = 0x10;
	private static final int I340_MDA = 0x08;
	private static final int I340_TYP = 0x04;

	@Override
	public int parseItem(final DataInputStream stream, final int framePosition_, final int itemLength_) throws IOException {
		// Length
		length_ = 0;
		// Frame relative position
		this.framePosition_ = framePosition_;
		// Mark input stream, so we can re-read it.
		stream.mark(0);
		int fspec = stream.readUnsignedByte();
		// The first octet is kept because fspec is overwritten by any extension octets.
		int tmp = fspec;
		length_ += 1;
		int _fir = (fspec & 0x01);
		while (_fir != 0) {
			// Checked before each extension read, so counting FSPEC octets can never push length_
			// past content_.length.
			if (length_ >= content_.length) {
				throw new IOException("I340 FSPEC exceeds item buffer");
			}
			fspec = stream.readUnsignedByte();
			length_ += 1;
			_fir = (fspec & 0x01);
		}
		// Sub-field sizes follow the flags of the first FSPEC octet
		length_ += (tmp & I340_SID) == 0 ? 0 : 2;
		length_ += (tmp & I340_POS) == 0 ? 0 : 4;
		length_ += (tmp & I340_HEI) == 0 ? 0 : 2;
		length_ += (tmp & I340_MDC) == 0 ? 0 : 2;
		length_ += (tmp & I340_MDA) == 0 ? 0 : 2;
		length_ += (tmp & I340_TYP) == 0 ? 0 : 1;
		// Extension octets add length but no sub-fields. FSPEC 0xC0 gives 1 + 2 (SID) + 4 (POS) =
		// 7 octets. This check keeps readFully within content_.
		if (length_ > content_.length) {
			throw new IOException("I340 length exceeds item buffer");
		}

		// Read all data
		stream.reset();
		// Rereads from the mark, so content_ starts with the FSPEC.
		stream.readFully(content_, 0, length_);
		return length_;
	}
}
