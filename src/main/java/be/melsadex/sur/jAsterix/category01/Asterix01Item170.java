/*
 * Decodes category 01 Track Status flags from its first octet and optional extension.
 */
package be.melsadex.sur.jAsterix.category01;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldVariableLength;

public class Asterix01Item170 extends AbstractAsterixDatafieldVariableLength {
    /**
     * Track Status (1+ bytes)
     */

    public Asterix01Item170() {
        super(1, 1);
    }

    /**
     * A clear bit 7 means confirmed, so an absent item reads as unconfirmed.
     */
    public final boolean getConfirmedTrack() {
        return this.isPresent() ? ((((int) content_[0]) >> 7) & 0x01) == 0 : false;
    }

    /**
     * Bit 3 maps to 1 or 2; 0 means the item is absent.
     */
    public final int getRDPC() {
        return this.isPresent() ? ((((int) content_[0]) >> 3) & 0x01) + 1 : 0;
    }

    public final boolean getGhost() {
        return this.isPresent() ? ((((int) content_[0]) >> 1) & 0x01) == 1 : false;
    }

    public final boolean getEndOfTrack() {
        return this.isPresent() && (length_ > 1) ? ((((int) content_[1]) >> 7) & 0x01) == 1 : false;
    }
}
