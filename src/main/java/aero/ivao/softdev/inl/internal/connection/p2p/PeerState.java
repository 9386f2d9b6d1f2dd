package aero.ivao.softdev.inl.internal.connection.p2p;

/** States a peer goes through during discovery and handshake.
 */
public enum PeerState {
    /**
     * Starts at NEWPEER on construction; every change goes through setState, which stamps the
     * time.
     */
    NEWPEER,
    DISCOVERY,
    HANDSHAKE,
    HANDSHAKE_SAMELAN,
    ONDUTY,
    IGNORE,
    REMOVE,
    UNKNOWN,
    TIMEOUT
}
