/*
 * Gives each ATC rating a fixed int code, 0 to 10 without gaps, and resolves a code back to its
 * rating.
 */
package aero.ivao.softdev.inl.enums;

/**
 * The ATC ratings and their numeric values.
 */
public enum ATCRating implements ConnectionMarker {

    SUSP(0),
    OBS(1),
    AS1(2),
    AS2(3),
    AS3(4),
    ADC(5),
    APC(6),
    ACC(7),
    SEC(8),
    SAI(9),
    CAI(10);

    private int value_;

    private ATCRating(int value) {
        this.value_ = value;
    }

    /**
     * Scans all constants; a code outside 0 to 10 returns null, and the result is typed
     * ConnectionMarker, so callers needing an ATCRating must cast it.
     */
    public static ConnectionMarker valueOf(int value) {
        for (ATCRating rating : values()) {
            if (rating.getValue() == value) {
                return rating;
            }
        }

        return null;
    }

    public int getValue() {
        return this.value_;
    }

}
