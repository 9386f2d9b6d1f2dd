/*
 * Placeholder item that marks an FX extension bit: it reports isFxBit as true, has length 0, and
 * consumes no bytes when parsed, always returning 0.
 */
package be.melsadex.sur.jAsterix.datafields;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;

import java.io.DataInputStream;
import java.io.IOException;

public class AsterixFxBit extends AbstractAsterixItem 
{
	public AsterixFxBit() 
	{
		super();
		this.length_ = 0;
	}

	@Override
	public boolean isFxBit() 
	{
		return true;
	}

	@Override
	public int parseItem(DataInputStream data_, int framePosition_, int maxLen_) throws IOException 
	{
		return 0;
	}
}
