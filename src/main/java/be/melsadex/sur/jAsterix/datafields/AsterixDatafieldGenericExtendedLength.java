/*
 * Concrete extended-length data field that reads bytes until one has its FX bit clear.
 */
package be.melsadex.sur.jAsterix.datafields;

public class AsterixDatafieldGenericExtendedLength extends AbstractAsterixDatafieldExtendedLength 
{

}
