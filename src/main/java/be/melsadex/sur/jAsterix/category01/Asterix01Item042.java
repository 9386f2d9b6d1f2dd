package be.melsadex.sur.jAsterix.category01;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * X and Y are signed 16-bit values in 1/64 units, so 0xFFC0 gives -1.0.
 */
public class Asterix01Item042 extends AbstractAsterixDatafieldFixedLength {
    /**
     * Calculated Position in Cartesian Coordinates (4 bytes)
     */
    public Asterix01Item042() {
        super(LENGTH);
    }

    private static final int LENGTH = 4;
    private static final double LSB = 1 / 64.0;
    /**
     * An absent item returns 0, which cannot be told apart from a real zero coordinate.
     */
    private static final int NONE = 0;

    /**
     * @return calculated position of aircraft in cartesian coordinates. The position on the x-axis. 0 if item is not present.
     */
    public final double getX() {
        if (this.isPresent()) {
            // Extract x coordinate.
            int x = ((int) (content_[0] & 0xFF) << 8) + ((int) (content_[1] & 0xFF));
            // Get two's complement and multiply this with LSB.
            return AsterixUtils.twosComplement(x, 16) * LSB;
        } else {
            return NONE;
        }
    }

    /**
     * @return calculated position of aircraft in cartesian coordinates. The position on the y-axis. 0 if item is not present.
     */
    public final double getY() {
        if (this.isPresent()) {
            // Extract y coordinate.
            int y = ((int) (content_[2] & 0xFF) << 8) + ((int) (content_[3] & 0xFF));
            // Get two's complement and multiply this with LSB.
            return AsterixUtils.twosComplement(y, 16) * LSB;
        } else {
            return NONE;
        }
    }
}
