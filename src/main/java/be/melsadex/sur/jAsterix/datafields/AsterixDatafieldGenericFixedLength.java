/*
 * Concrete fixed-length data field; the constructor argument sets how many bytes each parse reads.
 */
package be.melsadex.sur.jAsterix.datafields;

public class AsterixDatafieldGenericFixedLength extends AbstractAsterixDatafieldFixedLength 
{
	public AsterixDatafieldGenericFixedLength(int fixedLength) 
	{
		super(fixedLength);
	}
}
