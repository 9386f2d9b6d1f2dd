package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldCompound;

import java.io.DataInputStream;
import java.io.IOException;

/** 
 * ITEM 500: Estimated accuracies.
 */
public class Asterix62Item500 extends AbstractAsterixDatafieldCompound {


	/** fspec will never have more than this many octets. */
	private static final int FSPECMAXLEN = 2;

	private static final int I500_APC = 0x8000;
	private static final int I500_COV = 0x4000;
	private static final int I500_APW = 0x2000;
	private static final int I500_AGA = 0x1000;
	private static final int I500_ABA = 0x0800;
	private static final int I500_ATV = 0x0400;
	private static final int I500_AA  = 0x0200;
	private static final int I500_ARC = 0x0080;


	@Override
	public int parseItem(DataInputStream stream, int frameoffset, int timeOfDay) throws IOException {
		boolean moreOctets       = true;
		int fxBits = 0;
		long fspec = 0;

		length_ = 0;
		framePosition_ = frameoffset;
		
		// Concatenate up the fspec into a single long.

		// Set the length, because it gets bumped up by one
		// for each octet we read in, and tested further down.

		stream.mark(0);
		
		for (int cx = 0; cx < FSPECMAXLEN; ++ cx)
		{
			// Shifts each pass so a one-octet FSPEC still lines up with the 16-bit masks below.
			fspec <<= 8;
			if (moreOctets)
			{
				int fspecOctet = stream.readUnsignedByte();
				length_ += 1;
				// FX is masked off here, so only data-item bits reach the length sum.
				fspec += (fspecOctet & 0xfe);
				// At most two octets are read; any FX set in the second octet is ignored.
				moreOctets = (fspecOctet & 0x01) == 0x01;
			}
		}
		
		// Now check the length of each data item...
		
		length_ += (fspec & I500_APC) == 0 ? 0 : 4;
		// Sizes are added in FSPEC bit order; the final length counts the FSPEC octets and every
		// present item.
		length_ += (fspec & I500_COV) == 0 ? 0 : 2;
		length_ += (fspec & I500_APW) == 0 ? 0 : 4;
		length_ += (fspec & I500_AGA) == 0 ? 0 : 1;
		length_ += (fspec & I500_ABA) == 0 ? 0 : 1;
		length_ += (fspec & I500_ATV) == 0 ? 0 : 2;
		length_ += (fspec & I500_AA)  == 0 ? 0 : 2;
		length_ += (fspec & I500_ARC) == 0 ? 0 : 1;
		
		// Rewinds to the FSPEC so content_ holds the full item from its first octet.
		stream.reset();		
		stream.readFully(content_,0,length_);
		
		return length_;
	}
}
/*
 * Local Variables:
 *   mode: java
 *   c-basic-offset: 4
 *   tab-width: 4
 * End:
 */
