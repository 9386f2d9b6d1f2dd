package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * <p>
 * I062/100   Calculated Track Position (Cartesian)
 * </p> 
 * <p>Definition: 
 * <br>Calculated position of the track in Cartesian co-ordinates. The
 *origin of the co-ordinates is expressed by the WGS 84 co-ordinates of the
 *reference position used for the conversion of spherical to Cartesian
 *co-ordinates.
 * </p>
 * <p>Structure:  Fixed length data item (6 octets)</p>
 * <pre>  
  48   47   46   45   44   43   42   41   40   39   38   37   36   35   34
 ---------------------------------------------------------------------------
 |   X component (meters)                                                   |
 |                                  LSB=0.5m                                |            
 ---------------------------------------------------------------------------

 *   33   32   31   30   29   28   27   26   25   24   23   22   21   20   19             
--------------------------------------------------------------------------
|                                                                          |     
|                                  Continuation of X component (meters)    |
|                                       LSB=0.5m                           | 
 ---------------------------------------------------------------------------

  18   17   16   15   14   13   12   11    10    9    8    7    6    5    4   3   2   1                
--------------------------------------------------------------------------
|    Continuation of X component (meters)                                  |                                                                         |      
|                                                                          |     
 ---------------------------------------------------------------------------

  48   47   46   45   44   43   42   41   40   39   38   37   36   35   34
 ---------------------------------------------------------------------------
 |   Y component (meters)                                                   |
 |                                  LSB=0.5m                                |            
 ---------------------------------------------------------------------------

  33   32   31   30   29   28   27   26   25   24   23   22   21   20   19             
--------------------------------------------------------------------------
|                                                                          |     
|                                  Continuation of Y component  (meters)   |
|                                       LSB=0.5m                           | 
 ---------------------------------------------------------------------------

  18   17   16   15   14   13   12   11    10    9    8    7    6    5    4   3   2   1                
--------------------------------------------------------------------------
|    Continuation of Y component  (meters)                                 |                                                                         |      
|                                                                          |     
 ---------------------------------------------------------------------------
 * 
 * </pre>
 */
public class Asterix62Item100 extends AbstractAsterixDatafieldFixedLength {

	private static final int LENGTH = 6;
	public static final int NO_VALUE = 0;
	/**
	 * Each of X and Y is a 24-bit signed value scaled by 0.5 m. Raw 0x000064 (100) gives 50 m, and
	 * 0xFFFFFF (-1) gives -0.5 m. The range is about ±4194 km.
	 */
	private static final double LSB = 0.5;  // meters

	public Asterix62Item100() {
		super(LENGTH);
	}

	public final double getX() {
		if (isPresent()) {
			// The bytes are joined big-endian into 24 bits. twosComplement then sign-extends them
			// from bit 24, so the top bit gives a negative value.
			return LSB * AsterixUtils.twosComplement(((content_[0] & 0xFF) << 16) + ((content_[1] & 0xFF) << 8) + (content_[2] & 0xFF), 24);
		}
		// The absent value is 0.0, the same as a true position at the origin. Check isPresent to
		// tell them apart.
		return (double)NO_VALUE;
	}

	public final double getY() {
		if (isPresent()) {
			return LSB * AsterixUtils.twosComplement(((content_[3] & 0xFF) << 16) + ((content_[4] & 0xFF) << 8) + (content_[5] & 0xFF), 24);
		}
		return (double)NO_VALUE;
	}


	// Conversions

	/**
	 * 1 Nautical Mile = 1852m exactly
	 * @return X component in nautical miles
	 */
	public final double getX_NM() {
		// 1852 m is one NM, so 926 m gives 0.5 NM. An absent item gives 0.
		return getX()/1852d;
	}

	public final double getY_NM() {
		return getY()/1852d;
	}
	
	public final double getX_meters() {
		return getX();
	}

	public final double getY_meters() {
		return getY();
	}

}
