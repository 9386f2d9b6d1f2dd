/*
 * Converts a three-byte big-endian count in 1/128 second steps to and from seconds since midnight.
 * The same count feeds a formatted string, milliseconds, and a latency against the wall clock.
 * setTimeOfDay writes the bytes, sets the full length and marks the field present.
 */
package be.melsadex.sur.jAsterix.items;

import be.melsadex.sur.jAsterix.AsterixUtils;
import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Item Time-of-Day
 */
public abstract class AbstractAsterixItemTimeOfDay extends AbstractAsterixDatafieldFixedLength {
    private final static int LENGTH = 3;
    private final static double LSB = 1.0/128.0;
    private final static long MS_PER_DAY = 24*60*60*1000L;

    public AbstractAsterixItemTimeOfDay() {
        super(LENGTH);
    }

    private final static String NO_TOD = "--:--:--.-------";
    
    /**
     * @return Time of day as a String
     */
    public final String TimeOfDay() {
        return isPresent() ? AsterixUtils.SecondsSinceMidnightToTimeString(getTimeOfDayInSecondsSinceMidnight()) : NO_TOD;
    }
    
    /**
     * @return Time of day in seconds since midnight UTC
     */
    public final double getTimeOfDayInSecondsSinceMidnight() {
        // Bytes 0x00, 0x01, 0x00 give 256/128 = 2.0 seconds; returns 0 when absent.
        return isPresent() ? LSB * (((0xff & content_[0])<<16) + ((0xff & content_[1])<<8) + (0xff & content_[2])) : 0;
    }

    public final double getTimeOfDayInMilliseconds() {
        return getTimeOfDayInSecondsSinceMidnight() * 1000.0;
    }
    
    public void setTimeOfDay(double seconds) {
        // The cast truncates toward zero, so 1.5 seconds becomes 192 and 1.50001 also becomes 192.
        int value = (int)(seconds/LSB);
        // Stores big-endian, dropping any bits above 24.
        content_[2] = (byte) (value & 0xff);
        content_[1] = (byte) ((value >> 8) & 0xff);
        content_[0] = (byte) ((value >> 16) & 0xff);
        length_ = LENGTH;
        this.setPresent(true);
    }
    
    public final double getLatency() {
        // Milliseconds since UTC midnight. The result is in
        // milliseconds.
        double now = System.currentTimeMillis()%MS_PER_DAY;
        // No wrap is applied, so a time just before midnight read just after midnight gives a
        // result near minus one day.
        return now - getTimeOfDayInMilliseconds();
    }

}
