package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * <p>
 * I062/040   Track Number
 * </p> 
 * <p>Definition: 
 * <br>Unambiguous identification of a track.
 * </p>
 * <p>Structure:  Fixed length data item (2 octets)</p>
 * <pre>                
  16   15   14   13   12   11   10    9    8    7    6    5    4    3    2    1
 ---------------------------------------------------------------------------
 |                        Track Number                                      |
 |                                                                          |
 ---------------------------------------------------------------------------
 * </pre>
 * <ul>
 * <li>Track Number : System track number, expressed as an unsigned integer.
 * </li>
 * </ul>
 */
public class Asterix62Item040 extends AbstractAsterixDatafieldFixedLength {
	
	private static final int LENGTH=2;
	public static final int NO_VALUE=-1;

	public Asterix62Item040() {
		super(LENGTH);
	}
	
	public final int getTrackNumber() {
		// The track number is a big-endian unsigned 16-bit value. Bytes 0x01 0x2C give 300.
		if (isPresent()) return ((content_[0]&0xFF)<<8) + (content_[1]&0xFF);
		// -1 can be told apart from any real track number, since real ones run from 0 to 65535.
		return NO_VALUE;
	}
}
