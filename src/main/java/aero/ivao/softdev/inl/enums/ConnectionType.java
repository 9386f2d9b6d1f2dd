package aero.ivao.softdev.inl.enums;

/**
 * The connection type of the client. One of ATC or PILOT.
 */
public enum ConnectionType {

    /**
     * Only two kinds of client exist.
     */
    ATC, PILOT;
}
