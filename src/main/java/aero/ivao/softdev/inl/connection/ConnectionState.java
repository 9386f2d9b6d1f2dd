package aero.ivao.softdev.inl.connection;

/**
 * The states move from DISCONNECTED to CONNECTING to CONNECTED, and back to DISCONNECTED on
 * shutdown or loss.
 */
public enum ConnectionState {
  /**
   * Connection is not established, no messages can be sent or received.
   */
  DISCONNECTED,
  
  /**
   * Connecting to server, no messages can be sent or received at the moment.
   */
  CONNECTING,
  
  /**
   * Connection is established, messages can be sent or received.
   */
  CONNECTED
}
