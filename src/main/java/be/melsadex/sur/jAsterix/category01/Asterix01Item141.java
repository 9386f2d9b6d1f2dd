package be.melsadex.sur.jAsterix.category01;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Holds the low 16 bits of the time; the high byte comes from the shared Asterix01 state.
 */
public class Asterix01Item141 extends AbstractAsterixDatafieldFixedLength {
    /**
     * Truncated Time of Day (2 bytes)
     */

    private static final int LENGTH = 2;

    private static final double LSB = 1 / 128.0; // LSB
    /**
     * 86,400,000 ms, which still fits in an int.
     */
    private static final long MS_PER_DAY = 24 * 60 * 60 * 1000; // Number of milliseconds per day

    public Asterix01Item141() {
        super(LENGTH);
    }

    /**
     * @return Truncated time of day as a time string, null when item not present
     */
    public final String TimeOfDay() {
        if (this.isPresent()) {
            return AsterixUtils.SecondsSinceMidnightToTimeString(this.getTimeOfDayInSecondsSinceMidnight());
        } else {
            return null;
        }
    }

    /**
     * @return Truncated time in seconds since last midnight, 0.0 when item not present
     */
    public final double getTimeOfDayInSecondsSinceMidnight() {
        if (this.isPresent()) {
            // The signed high byte is shifted into bits 23-16; units are 1/128 s, so 0x000080
            // gives 1.0 s.
            return (((Asterix01.getInstance().getTimeOfDayFirstByte()) << 16) + ((content_[0] & 0xFF) << 8) + (content_[1] & 0xFF)) * LSB;
        } else {
            return 0.0;
        }
    }

    /**
     * @return Truncated time in milliseconds since last midnight, 0.0 when item not present
     */
    public final double getTimeOfDayInMilliseconds() {
        return this.getTimeOfDayInSecondsSinceMidnight() * 1000;
    }

    /**
     * Latency
     * 
     * @return
     */
    public final double getLatency() {
        // Now (UTC) - Time-of-Day (UTC)
        return (System.currentTimeMillis() % MS_PER_DAY) - this.getTimeOfDayInMilliseconds();
    }
}
