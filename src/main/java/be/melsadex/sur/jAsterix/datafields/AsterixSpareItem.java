/*
 * Placeholder spare item of length 0 whose parse consumes no bytes from the stream and always
 * returns 0.
 */
package be.melsadex.sur.jAsterix.datafields;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;

import java.io.DataInputStream;
import java.io.IOException;

public class AsterixSpareItem extends AbstractAsterixItem 
{
	public AsterixSpareItem() 
	{
		super();
		this.length_ = 0;
	}

	@Override
	public int parseItem(DataInputStream data_, int framePosition_, int maxLen_) throws IOException 
	{
		return 0;
	}
}
