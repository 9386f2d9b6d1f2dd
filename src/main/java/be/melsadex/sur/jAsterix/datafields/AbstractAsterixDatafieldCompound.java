/*
 * Reads a compound data field in two passes: it first walks the indicator bytes to count the set
 * subfield bits, then rewinds the stream and copies the whole field into content_.
 */
package be.melsadex.sur.jAsterix.datafields;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AbstractAsterixDatafieldCompound extends AbstractAsterixItem 
{
	@Override
	public int parseItem(DataInputStream data_, int framePosition_, int maxLen_) throws IOException 
	{		
		/* Compound datafield: indicator bytes, then one byte per set subfield bit. */
		this.framePosition_ = framePosition_;
		length_ = 0;

		data_.mark(0);

		int key_ = data_.readUnsignedByte();
		
		int specLen = 0;
		int ext_ = key_ & 1;
		int pos_ = key_ & 0xfe;

		length_ += 1;
		
		while (ext_ == 1) 
		{
			key_ = data_.readUnsignedByte();
			specLen = key_ & 0xfe;

			length_ += 1;

			/* Jump (position) to next byte. */
			pos_ = (pos_ << 8) + specLen;

			ext_ = key_ & 1;
		}

		// Each indicator byte adds 1 and each set bit adds 1: bytes 0x81 then 0x40 give pos_
		// 0x8040 and length 2 + 2 = 4.
		length_ += Integer.bitCount(pos_);

		data_.reset();
		data_.readFully(this.content_, 0, length_);
		return length_;
	}
}
