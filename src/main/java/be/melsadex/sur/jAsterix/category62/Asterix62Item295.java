package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldCompound;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <p><b>Data Item I062/295</b></p>
 *
 * <p>Compound data item: an FSPEC of up to 5 octets, followed by one octet
 * for each sub-field flagged in the FSPEC.</p>
 */
public class Asterix62Item295 extends AbstractAsterixDatafieldCompound {
	/**
	 * Maximum number of FSPEC octets
	 */
	private static final int FSPECMAXLEN = 5;

	@Override
	public int parseItem(final DataInputStream stream, final int framePosition_, final int itemLength_) throws IOException {
		// Length
		length_ = 0;
		// Frame relative position
		this.framePosition_ = framePosition_;
		// Mark input stream, so we can re-read it.
		stream.mark(0);
		
		// Setup
		long fspec = 0;

		// Extension flag
		int _fir = 1;
		
		// Read Data (FSPEC)
		for (int frn = 0; frn < FSPECMAXLEN; frn++) {
			// At most five FSPEC octets are read, even if the fifth still has FX set. Shifting
			// after the last octet does no harm, since only the bit count is used.
			fspec <<= 8;
			if (_fir != 0) {
				int octet = stream.readUnsignedByte();
				length_ += 1;
				fspec += octet & 0xfe; // Strip extend bit
				if ((octet & 0x01) == 1) { // Extend bit
					_fir = 1;
				} else {
					_fir = 0;
				}
			}
		}
		
		// Each present sub-field is one octet long
		length_ += Long.bitCount(fspec);

		// Read all data
		stream.reset();
		// With FX bits stripped, each set bit is one one-octet sub-field. FSPEC 0x81 0x40 gives
		// two sub-fields and a total length of 4.
		stream.readFully(content_, 0, length_);
		return length_;

	}

}
