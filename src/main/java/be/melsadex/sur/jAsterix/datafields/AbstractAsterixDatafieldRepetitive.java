/*
 * Reads a repetitive data field: a count byte followed by that many items, each of dataSize_
 * bytes.
 */
package be.melsadex.sur.jAsterix.datafields;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AbstractAsterixDatafieldRepetitive extends AbstractAsterixItem 
{
	private int rep_ = 0;
	private int dataSize_ = 0;

	public AbstractAsterixDatafieldRepetitive(int dataSize) 
	{
		this.dataSize_ = dataSize;
	}

	@Override
	public int parseItem(DataInputStream data_, int framePosition_, int maxLen_) throws IOException 
	{
		this.framePosition_ = framePosition_;
		data_.readFully(this.content_, 0, 1);
		this.rep_ = this.content_[0] & 0xff;

		// The count byte plus the items: rep_ 3 with dataSize_ 2 gives length 7, and a count of 0
		// reads only the count byte.
		this.length_ = (this.rep_ * dataSize_) + 1;

		data_.readFully(this.content_, 1, this.length_ - 1);

		return this.length_;
	}
}
