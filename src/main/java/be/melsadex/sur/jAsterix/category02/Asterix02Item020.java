package be.melsadex.sur.jAsterix.category02;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem020SectorNumber;

/**
 * #   Data Item I002/020, Sector Number
 */
public class Asterix02Item020 extends AbstractAsterixItem020SectorNumber {
}
