package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Data Item I062/135 Calculated Track Barometric Altitude
 */
public class Asterix62Item135 extends AbstractAsterixDatafieldFixedLength {
	/**
	 * Field length is 2 octets.
	 */
	private static final int LENGTH = 2;

	/**
	 * Least Significant Bit
	 */
	private static final int LSB = 25;
	
	/**
	 * No value for altitude
	 */
	public static final int NO_VALUE = -1;

	public Asterix62Item135() {
		super(LENGTH);
	}

    /**
     * <p>The QNH flag is the most significant bit of the first octet.</p>
     *
     * @return true if the altitude is corrected to QNH, false otherwise or if the item is absent
     */
    public final boolean getQnhCorrected() {
        // The QNH flag is bit 8 of the first octet. Shifting the masked octet right by 7 leaves
        // only that bit.
        return isPresent() ? ((content_[0] & 0xff) >> 7 & 0x1) == 1 : false;
    }

	/**
	 * Get barometric altitude, read from the lower 15 bits in two's complement form
	 * 
	 * @return barometric altitude in feet
	 */
	public final int getBarometricAltitude() {
		// Raw 400 gives 10000 feet. NO_VALUE (-1) is not a multiple of 25, so it never collides
		// with a decoded altitude.
		return isPresent() ? LSB * AsterixUtils.twosComplement(((content_[0] & 0xff) << 8) + (content_[1] & 0xff), 15) : NO_VALUE;
	}
}
