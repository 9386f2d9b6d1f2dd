package aero.ivao.softdev.inl.enums;

/**
 * A enum for all modes of the aircraft transponder of a pilot.
 */
public enum TransponderMode {
    /**
     * UNKNOWN covers any mode other than these two.
     */
    MODE_CHARLIE,
    STANDBY,
    UNKNOWN;
}
