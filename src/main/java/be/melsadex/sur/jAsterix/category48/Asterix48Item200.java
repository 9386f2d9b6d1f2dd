package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Asterix48 ITEM 200.<br>
 *
 * Asterix48Item200: Calculated Track Velocity in Polar Coordinates
 * 
 * 
 * Format Fixed length - 4 bytes
<pre>
 08,  | 7| 6| 5| 4| 3| 2| 1|LSB
 09,  |15|14|13|12|11|10| 9|LSB
  
 10,  | 7| 6| 5| 4| 3| 2| 1|LSB
 11,  |15|14|13|12|11|10| 9|LSB
 
---------------------------------
 
       |GroundSpeed            |
 
---------------------------------
 08,  | 7| 6| 5| 4| 3| 2| 1|LSB
 09,  |15|14|13|12|11|10| 9|LSB
 
  
---------------------------------
 
 10,  | 7| 6| 5| 4| 3| 2| 1|LSB
 11,  |15|14|13|12|11|10| 9|LSB
 
 
       |Heading deg.           |
 
---------------------------------

Scale: Ground Speed: 0.219727. Heading: 360/2^16 deg.
</pre> 
 */
public class Asterix48Item200 extends AbstractAsterixDatafieldFixedLength {
	
	/** Length of this item. */
	private final static int LENGTH = 4;
	/** No value constant. */
	public final static int NO_VALUE = 0;
	/** LSB for Ground Speed. */
	private final static double LSB_GS = 0.219726562;
	/** LSB for Heading.  = (360 * pow(2, -16)) */
	private final static double LSB_HDG = 0.0054931640625;
	
	/**
	 * Constructor.
	 */
	public Asterix48Item200() {
		super(LENGTH);
	}

	/**
	 * Ground Speed.
	 * @return ground Speed.
	 */
	public final double getGroundSpeed() {
		if (isPresent()) {
			// Signed 16 bits times 2^-14 times 3600, about 0.2197. A raw 0x0400 (1024) gives 225.
			return AsterixUtils.twosComplement(
					(((((int)content_[0]) & 0xFF) << 8) + 
							(((int)content_[1]) & 0xFF)), 
					16) * LSB_GS;
		}
		// The absent value 0 is the same as a real zero speed or north heading.
		return NO_VALUE;
	}
	
	/** Heading.<br>
	 * 
	 * @return Heading in degrees
	 */
	public final double getHeading() {
		if (isPresent()) {
			// The value is read as unsigned, so raw values cover 0 to 360 degrees,
			// for example 0xC000 gives 270 degrees.
			return (
							((((int)content_[2]) & 0xFF) << 8) + 
							(((int)content_[3]) & 0xFF)) * LSB_HDG;
		}
		return NO_VALUE;
	}

}
