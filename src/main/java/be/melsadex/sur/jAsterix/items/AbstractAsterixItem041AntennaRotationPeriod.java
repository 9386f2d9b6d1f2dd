/*
 * Reads a big-endian unsigned 16-bit count in 1/128 second steps, so bytes 0x02, 0x00 give 512/128
 * = 4.0; returns -1.0 when absent.
 */
package be.melsadex.sur.jAsterix.items;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

public abstract class AbstractAsterixItem041AntennaRotationPeriod extends AbstractAsterixDatafieldFixedLength {

	private final static int LENGTH = 2;
	private final static double LSB = 1.0 / 128.0; // seconds
	
	public AbstractAsterixItem041AntennaRotationPeriod() {
		super(LENGTH);
	}
	
	public final double getAntennaRotationPeriod() {	// seconds
		 return isPresent() ? LSB*(((0xff & content_[0]) << 8) + (0xff & content_[1])) : -1.0;
	}
}
