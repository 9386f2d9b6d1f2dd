/*
 * Decodes the three-octet time of day, a 24-bit unsigned big-endian count in units of 1/128 second
 * since midnight, and derives from it a time string, milliseconds and a latency against the system
 * clock.
 */
package be.melsadex.sur.jAsterix.category02;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.category01.Asterix01;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

import java.io.DataInputStream;
import java.io.IOException;

public class Asterix02Item030 extends AbstractAsterixDatafieldFixedLength {

    private static final int LENGTH = 3;
    private static final double LSB = 1.0 / 128;
    /**
     * 24 × 3600 × 1000 = 86,400,000, which still fits in int arithmetic.
     */
    private static final long MS_PER_DAY = 24 * 3600 * 1000;

    public Asterix02Item030() {
        super(LENGTH);
    }

    @Override
    public int parseItem(DataInputStream dis, int framePosition, int maxPosition) throws IOException {
        framePosition_ = framePosition;
        length_ = LENGTH;
        dis.readFully(content_, 0, length_);

        // Passes the first octet to the Asterix01 singleton, so parsing this item also changes
        // that object's state.
        Asterix01.getInstance().setTimeOfDayFirstByte(content_[0]);
        return length_;
    }

    public final String TimeOfDay() {
        return isPresent() ? AsterixUtils.SecondsSinceMidnightToTimeString(getTimeOfDayInSecondsSinceMidnight()) : null;
    }

    public final double getTimeOfDayInSecondsSinceMidnight() {
        // Example: octets 0x00 0x01 0x00 give 256 × 1/128 = 2.0 s; an absent item yields 0.
        return isPresent() ? (((content_[0x00] & 0xFF) << 16) + ((content_[0x01] & 0xFF) << 8) + (content_[0x02] & 0xFF)) * LSB : 0;
    }

    public final double getTimeOfDayInMilliseconds() {
        return getTimeOfDayInSecondsSinceMidnight() * 1000.0;
    }

    // Obtaining the Latency
    public final double getLatency() {
        // Current ms since UTC midnight minus the item's UTC time of day, all in
        // ms.
        return (System.currentTimeMillis() % MS_PER_DAY) - getTimeOfDayInMilliseconds();
    }
}
