package be.melsadex.sur.jAsterix.category01;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Track number, read as a 16-bit unsigned value.
 */
public class Asterix01Item161 extends AbstractAsterixDatafieldFixedLength {
    /**
     * Track Number (2 bytes) Unique track (aka: plot) number in cat001
     */

    private static final int LENGTH = 2;

    public Asterix01Item161() {
        super(LENGTH);
    }

    public final int getTrackNumber() {
        // Returns 0 when absent, which is also a valid track number.
        return this.isPresent() ? (((int) content_[0] & 0xFF) << 8) + ((int) content_[1] & 0xFF) : 0;
    }
}
