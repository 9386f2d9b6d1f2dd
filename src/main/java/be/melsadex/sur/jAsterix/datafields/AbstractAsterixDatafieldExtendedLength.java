/*
 * Reads an extended-length data field one byte at a time while the low (FX) bit of the last byte
 * read is set, so bytes 0x03, 0x01, 0x00 give length 3.
 */
package be.melsadex.sur.jAsterix.datafields;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AbstractAsterixDatafieldExtendedLength extends AbstractAsterixItem 
{
	@Override
	public int parseItem(DataInputStream data_, int framePosition_, int maxLen_) throws IOException 
	{
		this.framePosition_ = framePosition_;
		this.length_ = 1;
		data_.readFully(this.content_, 0, 1);
		boolean fx_ = (this.content_[0] & 1) == 1;
		while (fx_) 
		{
			data_.readFully(this.content_, this.length_, 1);
			fx_ = (this.content_[this.length_] & 1) == 1;
			this.length_ += 1;
		}
		return this.length_;
	}
}
