package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldCompound;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <p>I062/110
 * </p>
 * <p>Structure:  Compound data item (primary subfield followed by the
 * SUM, PMN, POS, GA, EM1, TOS and XP subfields)</p>
<pre>                
  8    7    6    5    4    3    2    1
 -------------------------------------------
 |SUM |PMN |POS |GA  |EM1 |TOS |XP  |FX  |
 -------------------------------------------
</pre>
 */
public class Asterix62Item110 extends AbstractAsterixDatafieldCompound {

	
	private static final int I110_SUM  = 0x80;
	private static final int I110_PMN  = 0x40;
	private static final int I110_POS  = 0x20;
	private static final int I110_GA   = 0x10;
	private static final int I110_EM1  = 0x08;
	private static final int I110_TOS  = 0x04;
	private static final int I110_XP   = 0x02;
	
	public int parseItem(DataInputStream bis, int framePos, int messageEnd) throws IOException {
		length_ = 0;
		framePosition_ = framePos;
		
		// Read Primary Fixed field
		bis.mark(content_.length);
		// The mark lets the whole item, primary byte included, be reread into content_ once its
		// length is known.
		int b = bis.readUnsignedByte();
		// Only the first primary byte decides the subfield sizes, and its FX bit is cleared.
		// Extension bytes are counted but not decoded.
		int fspecFixed = b  & 0xFE;
		length_++;
		while ((b & 0x01) == 1) {
			// The bounds check prevents an endless FX chain from overflowing content_ or running
			// past the message.
			if (length_ >= content_.length || framePos + length_ >= messageEnd)
				throw new IOException("I062/110 primary subfield exceeds item or message bounds");
			b = bis.readUnsignedByte();
			length_++;
		}
		
		// SUM length 1
		length_  += (fspecFixed & I110_SUM)  == 0 ? 0 : 1;
		
		// PMN length 4
		length_  += (fspecFixed & I110_PMN)  == 0 ? 0 : 4;
		
		// POS length 6
		length_  += (fspecFixed & I110_POS)  == 0 ? 0 : 6;
		
		// GA length 2
		length_  += (fspecFixed & I110_GA)   == 0 ? 0 : 2;
		
		// EM1 length 2
		length_  += (fspecFixed & I110_EM1)  == 0 ? 0 : 2;
		
		// TOS length 1
		length_  += (fspecFixed & I110_TOS)  == 0 ? 0 : 1;
		
		// XP length 1
		length_  += (fspecFixed & I110_XP)   == 0 ? 0 : 1;
		
		// The mark limit is content_.length, so the reset below fails if the item is longer than
		// that. This check makes sure it never is.
		if (length_ > content_.length || framePos + length_ > messageEnd)
			throw new IOException("I062/110 length " + length_ + " exceeds item or message bounds");
		
		// Rewind and copy data
		bis.reset();
		bis.readFully(content_,0,length_);
		
		return length_;
	}
}
