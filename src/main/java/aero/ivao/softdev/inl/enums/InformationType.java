/*
 * Pairs each information type with its wire string and parses a string back to a type.
 */
package aero.ivao.softdev.inl.enums;

/**
 * An enum for all supported informations.
 */
public enum InformationType {
    CLIENTDATA("CD"),
    FLIGHTPLAN("FP"),
    COM1("C?"),
    ATIS("ATIS"),
    FULLNAME("RN"),
    RATING("RR"),
    VID("RV"),
    TCAS2("T2"),
    INL_P2P_INTERESTS("P2P-I"),
    INL_P2P_HANDSHAKE("P2P-H"),
    INL_P2P_LANPORT("P2P-LP"),
    INL_P2P_ONDUTY("P2P-OD"),
    INF("INF");

    private String value_;

    private InformationType(String value) {
        this.value_ = value;
    }

    public String getValue() {
        return this.value_;
    }

    /**
     * Exact, case-sensitive equals against each constant's string, so "cd" or any unlisted string
     * returns null; a null argument also returns null, since equals is called on the constant's
     * string.
     */
    public static InformationType parseValue(String value) {
        for (InformationType infoType : values()) {
            if (infoType.getValue().equals(value)) {
                return infoType;
            }
        }

        return null;
    }
}
