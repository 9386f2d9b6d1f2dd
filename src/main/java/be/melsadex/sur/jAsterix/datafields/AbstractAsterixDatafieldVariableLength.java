/*
 * Reads a variable-length data field: a primary part of firsPartLength_ bytes, then extents of
 * extentsLength_ bytes for as long as the low (FX) bit of the last byte read is set.
 */
package be.melsadex.sur.jAsterix.datafields;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AbstractAsterixDatafieldVariableLength extends AbstractAsterixItem 
{
	private int firsPartLength_ = 0;
	private int extentsLength_ = 0;

	public AbstractAsterixDatafieldVariableLength(int firstPartLength, int extentsLength) 
	{
		this.firsPartLength_ = firstPartLength;
		this.extentsLength_ = extentsLength;
	}

	@Override
	public int parseItem(DataInputStream data_, int framePosition_, int maxLen_) throws IOException 
	{
		this.framePosition_ = framePosition_;

		this.length_ = firsPartLength_;
		data_.readFully(content_, 0, this.firsPartLength_);
		// With first part 2 and extents 1, FX set on bytes 2 and 3 and clear on byte 4 gives
		// length 4.
		boolean fx_ = (this.content_[this.firsPartLength_ - 1] & 1) == 1;
		while (fx_) 
		{
			data_.readFully(this.content_, this.length_, this.extentsLength_);
			// Checks the last byte of the extent just read, before length_ moves past it.
			fx_ = (this.content_[this.length_ + this.extentsLength_ - 1] & 1) == 1;
			this.length_ += this.extentsLength_;
		}

		return this.length_;
	}
}
