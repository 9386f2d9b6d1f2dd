package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * <p>
 * I062/130 Geometric Altitude
 * </p> 
 * <p>Definition: 
 * <br>Calculated altitude of a track with reference to a geometric datum
 * (WGS 84).
 * </p>
 * <p>Structure:  Fixed length data item (2 octets)</p>
 *  
 * <pre>
  16   15   14   13   12   11   10    9    8    7    6    5    4    3    2    1
 ---------------------------------------------------------------------------
 | SIGN                               Geometric Altitude                     |
 |                                    LSB=6.25 feet                          |
 ---------------------------------------------------------------------------
 * </pre>
 */
public class Asterix62Item130 extends AbstractAsterixDatafieldFixedLength {

	private static final int LENGTH=2;
	public static final int NO_VALUE=-1;
	private static final double LSB = 6.25;

	public Asterix62Item130() {
		super(LENGTH);
	}

	public final double getGeometricAltitude() {
		// Signed 16-bit value scaled by 6.25 ft. 0x0010 (16) gives 100 ft, and 0xFFFF gives -6.25
		// ft. An absent item gives -1.0, which is not a multiple of 6.25 and so cannot be a real
		// altitude.
		return isPresent() ? LSB * (double) AsterixUtils.twosComplement(((content_[0]&0xFF)<<8) + (content_[1]&0xFF), 16) : NO_VALUE;

	}

}
