package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * 
 * <p>Track Velocity in Cartesian Coordinates<br/>
 * <br/>
 * <b>Data Item I062/185, Track Velocity in Cartesian Coordinates</b></p>
 * 
 * <p>The I062/185 data item contains the Track Velocity vectors Vx and Vy explicitly referred to a Cartesian reference system.</p>
 * <p>All velocities are measured in m/s.</p>
 * <p>Vx is measured along the horizontal axis of the Cartesian reference system (octets 1 and 2).</p>
 * <p>Vy is measured along the vertical axis of the Cartesian reference system (octets 3 and 4).</p>
 * <p>LSB = 0.25 m/s</p>
 * <p>Two's Complement Form</p>
 * 
 */
public class Asterix62Item185 extends AbstractAsterixDatafieldFixedLength {
	/**
	 * Field length is 4 octets.
	 */
	private static final int LENGTH = 4;

	/**
	 * Resolution is 0.25 m/s
	 */
	private static final double LSB = 0.25;

	/**
	 * Value for 0 m/s
	 */
	public static final int NO_VALUE = 0;
	
	/**
	 * Constructor for a Fixed Length Data Item
	 */
	public Asterix62Item185() {
		super(LENGTH);
	}

	/**
	 * <p>Vx is measured along the horizontal axis of the Cartesian reference system.</p>
	 * 
	 * @return Vx value
	 */
	public final double getVx() {
		if (isPresent()) {
			// Octets 1 and 2 hold Vx, high octet first. Raw 40 gives 10.0 m/s.
			return LSB * AsterixUtils.twosComplement(((content_[0] & 0xff) << 8) + (content_[1] & 0xff), 16);
		} else {
			// NO_VALUE is 0, the same as a real zero velocity. Callers must check isPresent to
			// tell an absent item from a stationary track.
			return NO_VALUE;
		}		
	}

	/**
	 * <p>Vy is measured along the vertical axis of the Cartesian reference system.</p>
	 * 
	 * @return Vy value
	 */
	public final double getVy() {
		if (isPresent()) {
			// Vy uses octets 3 and 4 with the same scaling as Vx.
			return LSB * AsterixUtils.twosComplement(((content_[2] & 0xff) << 8) + (content_[3] & 0xff), 16);
		} else {
			return NO_VALUE;
		}		
	}
}
