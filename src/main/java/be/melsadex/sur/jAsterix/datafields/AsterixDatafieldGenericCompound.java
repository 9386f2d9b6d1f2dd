/*
 * Concrete compound data field that uses the inherited indicator-driven parsing unchanged.
 */
package be.melsadex.sur.jAsterix.datafields;

public class AsterixDatafieldGenericCompound extends AbstractAsterixDatafieldCompound 
{

}
