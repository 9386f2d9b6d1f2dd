/*
 * Declares no members; every field and method comes from the base class.
 */
package be.melsadex.sur.jAsterix.category34;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem041AntennaRotationPeriod;

public class Asterix34Item041 extends AbstractAsterixItem041AntennaRotationPeriod {
}
