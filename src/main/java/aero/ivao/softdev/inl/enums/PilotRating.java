package aero.ivao.softdev.inl.enums;

/**
 * The pilot ratings and their numeric values.
 */
public enum PilotRating implements ConnectionMarker {

    /**
     * The numbers are fixed protocol codes, laid out like those of ATCRating.
     */
    SUSP(0),
    OBS(1),
    FS1(2),
    FS2(3),
    FS3(4),
    PP(5),
    SPP(6),
    CP(7),
    ATP(8),
    SFI(9),
    CFI(10);

    /**
     * Codes come from this field, not the ordinal, so the constants may be reordered.
     */
    private int value_;

    private PilotRating(int value) {
        this.value_ = value;
    }

    /**
     * Returns null for an unknown code.
     */
    public static ConnectionMarker valueOf(int value) {
        // Overloads Enum.valueOf(String) and scans all constants.
        for (PilotRating rating : values()) {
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
