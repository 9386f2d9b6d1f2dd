package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Data Item I062/220 Calculated Rate Of Climb/Descent
 */
public class Asterix62Item220 extends AbstractAsterixDatafieldFixedLength {
	/**
	 * Fixed length for this Item
	 */
	private static final int LENGTH = 2;

	/**
	 * Least Significant Bit value
	 */
	private static final double LSB = 6.25;

	/**
	 * No value for climb
	 */
	public static final int NO_VALUE = 0;
	
	public Asterix62Item220() {
		super(LENGTH);
	}

	/**
	 * Get calculated rate of climb or descent
	 * 
	 * @return the calculated rate (negative for descent)
	 */
	public final double getRateOfClimbDescent() {
		// Raw 160 gives 1000.0. An absent item returns 0, which cannot be told from level flight
		// without isPresent.
		return isPresent() ? LSB * AsterixUtils.twosComplement(((content_[0] & 0xff) << 8) + (content_[1] & 0xff), 16) : NO_VALUE;
	}
}
