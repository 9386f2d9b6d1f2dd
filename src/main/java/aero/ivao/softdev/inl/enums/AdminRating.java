/*
 * Gives each admin rating a sparse int code and resolves a code back to its rating.
 */
package aero.ivao.softdev.inl.enums;

/**
 * An enum of some supervisor and admin ratings.
 */
public enum AdminRating implements ConnectionMarker {
    SUSP(0),
    USER(2),
    SUP(11),
    ADM(12);

    private int value_;

    private AdminRating(int value) {
        this.value_ = value;
    }

    /**
     * Codes 1 and 3 to 10 have no constant and return null; the result is typed ConnectionMarker,
     * not AdminRating.
     */
    public static ConnectionMarker valueOf(int value) {
        for (AdminRating rating : values()) {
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
