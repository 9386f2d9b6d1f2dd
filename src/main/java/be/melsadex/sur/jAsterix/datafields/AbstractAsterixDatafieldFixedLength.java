/*
 * Reads a data field whose length is fixed at construction, copying exactly that many bytes into
 * content_ and returning that count; maxLen_ is not consulted.
 */
package be.melsadex.sur.jAsterix.datafields;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AbstractAsterixDatafieldFixedLength extends AbstractAsterixItem 
{
	/**
	 * Byte count read by every parseItem call.
	 */
	private int fixedLength_ = 0;

	public AbstractAsterixDatafieldFixedLength(int fixedLength_) 
	{
		this.fixedLength_ = fixedLength_;
	}

	@Override
	public int parseItem(DataInputStream data_, int framePosition_, int maxLen_) throws IOException 
	{
		this.framePosition_ = framePosition_;
		this.length_ = this.fixedLength_;

		data_.readFully(this.content_, 0, this.length_);

		return this.length_;
	}
}
