/*
 * Reads an explicit-length data field whose first byte gives the total length including itself, so
 * a length byte of 5 copies four more bytes into content_.
 */
package be.melsadex.sur.jAsterix.datafields;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AbstractAsterixDatafieldExplicitLength extends AbstractAsterixItem 
{
	@Override
	public int parseItem(DataInputStream data_, int framePosition_, int maxLen_) throws IOException 
	{
		this.framePosition_ = framePosition_;
		data_.readFully(this.content_, 0, 1);
		this.length_ = (this.content_[0] & 0xff);
		data_.readFully(this.content_, 1, this.length_ - 1);
		return this.length_;
	}
}
