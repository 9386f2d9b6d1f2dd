/*
 * Concrete explicit-length data field that uses the inherited length-byte parsing unchanged.
 */
package be.melsadex.sur.jAsterix.datafields;

public class AsterixDatafieldGenericExplicitLength extends AbstractAsterixDatafieldExplicitLength 
{

}
