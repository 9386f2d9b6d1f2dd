/*
 * Reads a one-byte sector value either as an azimuth or as a sector index, returning -1 when
 * absent.
 */
package be.melsadex.sur.jAsterix.items;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Item 020: Sector Number
 */
public abstract class AbstractAsterixItem020SectorNumber extends AbstractAsterixDatafieldFixedLength {
    private final static int LENGTH = 1;
    private final static double LSB = 180.0 / 128.0; // 1.40625

    public AbstractAsterixItem020SectorNumber() {
        super(LENGTH);
    }

    /**
     * @return Sector Number in degrees
     */
    public final double getSectorAzimuth() {
        // Each raw step is 1.40625 degrees, so raw 64 gives 90.0.
        return isPresent() ? LSB*(0xff & content_[0]) : -1.0;
    }
    
    public final int getSectorNumber() {
    	// Divides the raw value by 8, so raw 64 gives sector 8 and 256 raw values fall into 32
    	// sectors.
    	return isPresent() ? (0xff & content_[0])/8 : -1;
    }
}
