/*
 * Reads a two-byte item whose top two bits of byte 0 are flags and whose low 13 bits are a signed
 * two's-complement count, multiplied by 25 on return. String helpers pad the value, or its
 * hundreds, and print dashes when absent.
 */
package be.melsadex.sur.jAsterix.items;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Item 090 Mode-C Code and Code Confidence Indicator
 */
public abstract class AbstractAsterixItem090ModeC extends AbstractAsterixDatafieldFixedLength {

    private final static int LENGTH = 2;
    
    public AbstractAsterixItem090ModeC() {
        super(LENGTH);
    }    
    
    public final static int NO_MODEC=-1;

    public final boolean isNotValidated() {
        return isPresent() ? ((0xff & content_[0]) >> 7) == 1: false;
    }

    public final boolean isGarbled() {
        return isPresent() ? (((0xff & content_[0]) >> 6) & 0x01) == 1 : false;
    }
    
    public final int modeC() {
        if (isPresent()) {
            // Assembles the 13-bit raw value from the low 5 bits of byte 0 and all of byte 1.
            int modec_tmp = ((0x1f & content_[0]) << 8) + (0xff & content_[1]);
            // Bit 0x10 of byte 0 is the sign bit of the 13-bit value.
            if ((content_[0] & 0x10) == 0) {
                return modec_tmp * 25;
            } else {
                // Negates by inverting within 13 bits and adding one: raw 0x1FFF gives magnitude
                // 1, so the result is -25.
                return (((~modec_tmp) & 0x1fff) + 1) * (-25);
            }
        }
        return NO_MODEC;
    }
    
    public final String modeC_str() {
        return isPresent() ? String.format("%05d", modeC()) : "-----";
    }  
    
    public final String FlightLevel() {
    	// Integer division truncates, so 35000 prints "350" and -25 prints "000".
    	return isPresent() ? String.format("%03d", modeC()/100) : "---";
    }  
}
