package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Asterix48 ITEM 040.
 * <pre>
 * Measured Position - Adress:040
 * </pre>
 * 
 * 
 */
public class Asterix48Item040 extends AbstractAsterixDatafieldFixedLength {

	/** Field length. */
	private final static int LENGTH = 4;
	/** Range LSB. */
	private final static double RANGE_LSB = 256d;
	/** Azimuth LSB.
	 * <pre>
	 * like (360 * Math.pow(2, - 16))
	 * </pre>
	 */
	private final static double AZIM_LSB = 360d / Math.pow(2, 16);
	/** Range value when not available */
	public final static int NO_RANGE = -1;
	/** Azimuth value when not available */
	public final static int NO_AZIM = -1;
	
	/**
	 * Constructor
	 */
	public Asterix48Item040() {
		super(LENGTH);
	}

	/**
	 * Returns the raw Range/Rho value.
	 * <pre>
	 * In nautical miles.
	 * LSB=1/256 NM.
	 * </pre>
	 * @return Range in nautical miles.
	 */
	public final double getRange() {
		if (isPresent()) {
			// 16-bit unsigned range over 256. 0x0180 is 384, and 384/256 gives 1.5 NM.
			return (double)(
					((((int)content_[0]) & 0xFF) << 8) + 
					(((int)content_[1]) & 0xFF) 
					) / RANGE_LSB;
		}
		// -1 is the absent value for range, because a real range is never negative.
		return NO_RANGE;
	}

	/**
	 * Returns the raw Azimuth/Theta value.
	 * <pre>
	 * In degrees.
	 * LSB = 360/(2^16) = 0.005493
	 * </pre>
	 * @return Azimuth in degrees.
	 */
	public final double getAzimuth() {
		if (isPresent()) {
			// 16-bit unsigned over 65536 turns. 0x4000 is 16384, and 16384 times 360/65536 gives
			// 90 degrees.
			return (double)(
					((((int)content_[2]) & 0xFF) << 8) + 
					(((int)content_[3]) & 0xFF) 
					) * AZIM_LSB;
		}
		return NO_AZIM;
	}
}
