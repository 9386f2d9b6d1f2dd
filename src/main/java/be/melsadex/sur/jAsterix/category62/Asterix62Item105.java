package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * <p>
 * I062/105   Calculated Position in WGS.84 Co-ordinates
 * </p> 
 * <p>Definition: 
 * <br>Calculated position in WGS.84 Coordinates.
 * </p>
 * <p>Structure:  Fixed length data item (8 octets)</p>

 * <pre>
 * 64   63   62   61   60   59   58   57   56   55   54   53   52   51   50   49             
--------------------------------------------------------------------------
|                                                                          |     
|                                  Latitude in WGS.84 in two's complement  |
|                          LSB = 180 / 2**25 = 5.364418029785156e-6 degrees|
-------------------------------------------------------------------------- 

 48   47   46   45   44   43   42   41   40   39   38   37   36   35   34
 ---------------------------------------------------------------------------
 |   Continue of Latitude in WGS.84, in two's complement                    |
 |                          LSB = 180 / 2**25 = 5.364418029785156e-6 degrees|            
 ---------------------------------------------------------------------------

  33   32   31   30   29   28   27   26   25   24   23   22   21   20   19             
--------------------------------------------------------------------------
|                                                                          |     
|                        Continue of Latitude in WGS.84, in two's complement |
|                          LSB = 180 / 2**25 = 5.364418029785156e-6 degrees|                
 --------------------------------------------------------------------------
 
  18   17   16   15   14   13   12   11    10    9    8    7    6    5    4   3   2   1                
--------------------------------------------------------------------------
|    Continue of Latitude in WGS.84, in two's complement                   |                                                                         |      
|                          LSB = 180 / 2**25 = 5.364418029785156e-6 degrees|                 
 ---------------------------------------------------------------------------

  
* 
64   63   62   61   60   59   58   57   56   55   54   53   52   51   50   49                        
--------------------------------------------------------------------------   
|                                                                          |                     
|                                  Longitude in WGS.84 in two's complement |
|                          LSB = 180 / 2**25 = 5.364418029785156e-6 degrees|                              
 ---------------------------------------------------------------------------- 

 48   47   46   45   44   43   42   41   40   39   38   37   36   35   34
 ---------------------------------------------------------------------------
 |   Continue of Longitude in WGS.84, in two's complement                   |
 |                          LSB = 180 / 2**25 = 5.364418029785156e-6 degrees|            
 ---------------------------------------------------------------------------

  33   32   31   30   29   28   27   26   25   24   23   22   21   20   19              
 --------------------------------------------------------------------------
|                                                                          |     
|                        Continue of Longitude in WGS.84, in two's complement |
|                          LSB = 180 / 2**25 = 5.364418029785156e-6 degrees|                
 --------------------------------------------------------------------------
 
  18   17   16   15   14   13   12   11    10    9    8    7    6    5    4   3   2   1                
--------------------------------------------------------------------------
|   Continue of Longitude in WGS.84, in two's complement                   |                                                                         |      
|                          LSB = 180 / 2**25 = 5.364418029785156e-6 degrees|                 
 --------------------------------------------------------------------------
  
 * 
 * </pre>
 */
public class Asterix62Item105 extends AbstractAsterixDatafieldFixedLength {

	private static final int LENGTH=8;
	public static final int NO_VALUE=0;
	/**
	 * 180/2^25 gives about 5.364e-6 degrees per step, so 2^24 steps make 90 degrees.
	 */
	private static final double LSB = 180 / Math.pow(2, 25);

	public Asterix62Item105() {
		super(LENGTH);
	}

	public final double getLatitude() {
		// The four bytes are joined big-endian into a signed 32-bit value. Raw 0x01000000 (2^24)
		// gives 90.0 degrees, and 0xFF000000 gives -90.0.
		if (isPresent()) return LSB * AsterixUtils.twosComplement(((content_[0]&0xFF)<<24) + ((content_[1]&0xFF)<<16)+ ((content_[2]&0xFF)<<8)+(content_[3]&0xFF),32);
		// 0.0 also stands for a real point on the equator or the prime meridian, so presence must
		// be checked with isPresent.
		return (double)NO_VALUE;
	}
	
	public final double getLongitude() {
		// Longitude uses the same scale on bytes 4 to 7. 0x02000000 (2^25) gives 180 degrees.
		if (isPresent()) return LSB * AsterixUtils.twosComplement(((content_[4]&0xFF)<<24) + ((content_[5]&0xFF)<<16)+ ((content_[6]&0xFF)<<8)+(content_[7]&0xFF),32);
		return (double)NO_VALUE;
	}
	
}
