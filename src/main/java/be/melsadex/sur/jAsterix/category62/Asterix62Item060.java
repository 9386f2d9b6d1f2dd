package be.melsadex.sur.jAsterix.category62;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * <p>I062/060   Track Mode 3/A Code
 * </p> 
 * <p>Definition: 
 * <br>Mode-3/A code converted into octal representation
 * </p>
 * <p>Structure:  Fixed length data item (2 octets)</p>
 * <pre>                
  8    7    6    5    4    3    2    1    8    7    6    5    4    3    2    1
 ---------------------------------------------------------------------------
 |         | CH |    |        Mode-3/A code in octal (12 bits)              |
 ---------------------------------------------------------------------------
 </pre>
 * 
 *<p>
 * CH    Change indication:
 *<br> 1 = another Mode-3/A code was observed for this track.
 *<br> 0 = the same Mode-3/A was observed for this track.
 *</p>
 */
public class Asterix62Item060 extends AbstractAsterixDatafieldFixedLength {
	
	private static final int LENGTH=2;
	public static final int NO_MODEA=-1;
	
	// Mode-3/A code
	// 12 bits: bits 0-11

	public Asterix62Item060() {
		super(LENGTH);
	}
	
	public final boolean getMode3AChanged() {
		// CH is bit 6 of the first byte, which is shift 5 counting from zero.
		return isPresent() ? ((content_[0] >> 5) & 1) == 1 : false;
	}
	
	public final int getMode3A() {
		if (isPresent()) {
			// Only the low 12 bits carry the code, and the top nibble is masked off.
			int rawMode3a = ((content_[0]&0x0F)<<8) + (content_[1]&0xFF);
			// Each 3-bit group becomes one decimal digit of the octal code
			return (rawMode3a & 7) + 10*((rawMode3a>>3) & 7) + 100*((rawMode3a>>6) & 7) + 1000*((rawMode3a>>9) & 7);
		}
		return NO_MODEA;
	}
	
	public final String getMode3A_str() {
		// The code is zero-padded to four digits, and "----" means absent.
		return isPresent() ? String.format("%04d", getMode3A()) : "----";
	}
	
}
