/*
 * Concrete repetitive data field; the constructor argument sets the byte size of each repeated
 * item.
 */
package be.melsadex.sur.jAsterix.datafields;

public class AsterixDatafieldGenericRepetitive extends AbstractAsterixDatafieldRepetitive 
{
	public AsterixDatafieldGenericRepetitive(int dataSize) 
	{
		super(dataSize);
	}
}
