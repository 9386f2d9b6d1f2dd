package be.melsadex.sur.jAsterix.category01;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Two 16-bit unsigned fields: range, then azimuth.
 */
public class Asterix01Item040 extends AbstractAsterixDatafieldFixedLength {
    /**
     * Measured Position in Polar Coordinates (4 bytes)
     */
    public Asterix01Item040() {
        super(LENGTH);
    }

    private static final int LENGTH = 4;
    private static final double RANGE_LSB = 128.0;
    /**
     * 16 bits span a full circle, so 0x4000 gives 90 degrees.
     */
    private static final double AZIM_LSB = 360.0 / (double) (1L << 16);

    public static final int NO_RANGE = -1;
    public static final int NO_AZIM = -1;

    /**
     * The measured range expressed in NM. Return -1 if range did not have a value.
     * 
     * @return
     */
    public final double getRange() {
        if (this.isPresent()) {
            // Calculate the range in NM, considering LSB.
            return (((int) (content_[0] & 0xFF) << 8) + ((int) (content_[1] & 0xFF))) / RANGE_LSB;
        } else {
            return NO_RANGE;
        }
    }

    /**
     * The measured azimuth expressed in degrees. Return -1 if azimuth did not have a value.
     * 
     * @return
     */
    public final double getAzimuth() {
        if (this.isPresent()) {
            // Calculate the azimuth in degrees, considering LSB.
            return (((int) (content_[2] & 0xFF) << 8) + ((int) (content_[3] & 0xFF))) * AZIM_LSB;
        } else {
            return NO_AZIM;
        }
    }
}
