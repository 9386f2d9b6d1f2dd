/*
 * Reads a two-byte code item: the top three bits of byte 0 are flags, and the low 12 bits hold
 * four octal digits. mode3A repacks those digits as a decimal-looking int for printing, and
 * mode3A_str pads it to four characters.
 */
package be.melsadex.sur.jAsterix.items;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Mode-3/A Code in Octal Representation
 */
public abstract class AbstractAsterixItem070Mode3A extends AbstractAsterixDatafieldFixedLength {

    private final static int LENGTH = 2;
    
    public AbstractAsterixItem070Mode3A() {
        super(LENGTH);
    }    

    public final static int NO_MODEA=-1;
    
    public final boolean isNotValidated() {
        return isPresent() ? (((0xff & content_[0]) >> 7) & 0x01) == 1 : false;
    }

    public final boolean isGarbled() {
        return isPresent() ? (((0xff & content_[0]) >> 6) & 0x01) == 1 : false;
    }

    public final boolean isCoasted() {
        return isPresent() ? (((0xff & content_[0]) >> 5) & 0x01) == 1 : false;
    }

    /**
    * @return mode-3A as decimal value.
    * In decimal for easy conversion to string in base 10, but does not work with + - * /.
     */
    public final int mode3A() {
        if (isPresent()) {
            // Takes only the low nibble of byte 0 plus byte 1, the 12 code bits, leaving bit 0x10
            // out.
            int octal = (((0xff & content_[0]) & 0x0f) << 8) + (0xff & content_[1]);
            // Each 3-bit group becomes one decimal digit: raw 0xFC0 yields groups 0, 0, 7, 7,
            // which give 7700.
            return (octal & 0x07) + ((octal >> 3) & 0x07)*10 + ((octal >> 6) & 0x07)*100 + ((octal >> 9) & 0x07)*1000;
        }
        return NO_MODEA;
    }    
    
    public final String mode3A_str() {
        // Zero-padding keeps leading digits, so code 12 prints as "0012".
        return isPresent() ? String.format("%04d", mode3A()) : "----";
    }
}
