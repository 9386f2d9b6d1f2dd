/*
 * Concrete variable-length data field; the arguments set the primary part size and the size of
 * each extent.
 */
package be.melsadex.sur.jAsterix.datafields;

public class AsterixDatafieldGenericVariableLength extends AbstractAsterixDatafieldVariableLength 
{
	public AsterixDatafieldGenericVariableLength(int firstPartLength, int extentsLength) {
		super(firstPartLength, extentsLength);
	}
}
