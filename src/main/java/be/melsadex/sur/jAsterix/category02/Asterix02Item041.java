package be.melsadex.sur.jAsterix.category02;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem041AntennaRotationPeriod;

/**
 * #   Data Item I002/041, Antenna Rotation Period
 */
public class Asterix02Item041 extends AbstractAsterixItem041AntennaRotationPeriod {
}
