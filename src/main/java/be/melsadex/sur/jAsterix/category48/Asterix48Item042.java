package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * ITEM 042 - Position in Cartesian Coordinates.<br>
 * Result of a conversion made by the surveillance chain. Size is 4 octets.
 * 
 * <p>
 *
 */
public class Asterix48Item042 extends AbstractAsterixDatafieldFixedLength {
	
	/** Length of this item. */
	private final static int LENGTH = 4;
	/** LSB for target declaration in Cartesian coordinates. */
	private final static double LSB = 1d / 128d;
	
	/** Value when none present */
	private final static int NONE = 0;
	
	/**
	 * Constructor.
	 */
	public Asterix48Item042() {
		super(LENGTH);
	}

	/**
	 * The x Value.
	 * @return x in NM
	 */
	public final double getX() {
		if (isPresent()) {
			// Signed 16-bit value in 1/128 NM. 0xFF80 is -128, which gives -1.0 NM.
			return (double)AsterixUtils.twosComplement(
					((content_[0] & 0xFF) << 8) + 
					(content_[1] & 0xFF),
					16) * LSB;
		}
		// The absent value 0 is the same as a real position at the origin.
		return NONE;
	}
	
	/**
	 * The y Value.
	 * @return y in NM
	 */
	public final double getY() {
		if (isPresent()) {
			return (double)AsterixUtils.twosComplement(
					((content_[2] & 0xFF) << 8) + 
					(content_[3] & 0xFF), 
					16) * LSB;
		}
		return NONE;
	}

	/**
	 * The x Value in Nautical Miles.
	 * @return xNM
	 */
	public final double getX_NM() {
		// Always return NM.
		return getX();
	}
	
	/**
	 * The x Value in Meters.
	 * @return xMeters
	 */
	public final double getX_meters() {
		// Always return METERS.
		return getX() * 1852d;
	}
	
	
	/**
	 * The y Value in Nautical Miles
	 * @return yNM
	 */
	public final double getY_NM() {
		// Always return NM.
		return getY();
	}

	/**
	 * The y Value in Meters.
	 * @return yMeters
	 */
	public final double getY_meters() {
		// Always return METERS.
		return getY() * 1852d; 
	}

}
