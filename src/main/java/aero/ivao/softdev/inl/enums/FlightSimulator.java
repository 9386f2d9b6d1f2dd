/*
 * Lists flight simulators with int codes and resolves a code back to its constant.
 */
package aero.ivao.softdev.inl.enums;

/**
 * A list of different flight simulators.
 */
public enum FlightSimulator {

    UNKNOWN(0),
    MSFS95(1),
    MSFS98(2),
    MSFS2000(4),
    MSFS2002(6),
    MSFS2004(8),
    MSFSX(9),
    MSCFS(3),
    MSCFS2(5),
    MSCFS3(7),
    XPLANE(11),
    XPLANE8(12),
    XPLANE9(13),
    XPLANE10(14),
    XPLANE11(15),
    XPLANE12(16),
    XPLANE13(17),
    XPLANE14(18),
    P3D1(31),
    P3D2(32),
    P3D3(33),
    P3D4(34),
    P3D5(35),
    P3D6(36),
    P3D7(37),
    P3D8(38),
    P3D9(39),
    STEAMFSX(50),
    STEAMFS11(51),
    STEAMFS12(52),
    FLIGHTGEAR(70);

    private int value_;

    private FlightSimulator(int value) {
        this.value_ = value;
    }

    /**
     * Scans every constant, so the out-of-order declarations (MSCFS with 3 after MSFSX with 9) do
     * not matter; unassigned codes such as 10, 20 or 40 return null rather than UNKNOWN, which
     * only code 0 yields.
     */
    public static FlightSimulator valueOf(int value) {
        for (FlightSimulator rating : values()) {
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
