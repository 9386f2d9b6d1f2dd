package aero.ivao.softdev.ivl.internal.teamspeak.packets;

/** Represents different functions. */
public enum Function {
  /** Invalid function. */
  INVALID(0x0000),

  /** Send keep alive. */
  KEEPALIVE(0x0001),

  /** Reply to keep alive. */
  KEEPALIVE_REPLY(0x0002),

  /** Login request to server. */
  LOGIN_REQUEST(0x0003),

  /** Login reply to client. */
  LOGIN_REPLY(0x0004),

  /** Login acknowledge from client. */
  LOGIN_ACK(0x0005),

  /** The end of the login process. */
  LOGIN_END(0x0008),

  /** Logging out from the server. */
  LOGOUT(0x012c),

  /** Channel list. */
  CHANNEL_LIST(0x0006),

  /** Channel created. */
  CHANNEL_CREATED(0x006e),

  /** Channel deleted. */
  CHANNEL_DELETED(0x0073),

  /** Channel cannot be deleted. */
  CHANNEL_CANNOT_BE_DELETED(0xff93),

  /** Channel joined. */
  CHANNEL_JOINED(0x0067),

  /** Channel cannot be joined. */
  CHANNEL_CANNOT_BE_JOINED(0xff91),

  /** List of players in a channel. */
  CHANNEL_PLAYER_LIST(0x006c),

  /** Create a channel. */
  CREATE_CHANNEL(0x00c9),

  /** Delete a channel. */
  DELETE_CHANNEL(0x00d1),

  /** Join a channel. */
  JOIN_CHANNEL(0x012f),

  /** New player has joined. */
  NEW_PLAYER_JOINED(0x0064),

  /** Player has left. */
  PLAYER_LEFT(0x0065),

  /** Player has updated. */
  KNOWN_PLAYER_UPDATE(0x0068),

  /** Player has been moved. */
  CLIENT_MOVED(0x006d),

  /** Move player. */
  MOVE_CLIENT(0x014a),

  /** Player kicked from server. */
  CLIENT_KICKED_FROM_SERVER(0x0065),

  /** Player kicked from channel. */
  CLIENT_KICKED_FROM_CHANNEL(0x0066),

  /** Kick a player from the server. */
  KICK_CLIENT_FROM_SERVER(0x012d),

  /** Kick a player from a channel. */
  KICK_CLIENT_FROM_CHANNEL(0x012e),

  /** Ban a player from the server. */
  BAN_CLIENT(0x0145),

  /** Full client list. */
  CLIENT_LIST(0x0007);

  /**
   * Stored as a 16-bit value. Keys above 0x7fff, such as 0xff93, are held as negative shorts, so
   * callers must compare against the raw short and not a widened int.
   */
  private final short key_;

  Function(final int key) {
    // This narrowing keeps the low 16 bits of the literal unchanged.
    key_ = (short) key;
  }

  /**
   * Map a function from the numerical key to the enum.
   *
   * @param key The numerical key
   * @return The enum key from that numerical key, or null if it is not found
   */
  public static Function map(final short key) {
    // The search is linear and goes in declaration order. PLAYER_LEFT and
    // CLIENT_KICKED_FROM_SERVER share 0x0065, so 0x0065 always maps to PLAYER_LEFT.
    for (final Function function : values()) {
      if (function.getKey() == key) {
        return function;
      }
    }

    // An unknown key gives null rather than INVALID, so callers must check for null.
    return null;
  }

  /**
   * Get the numerical key.
   *
   * @return The key
   */
  public short getKey() {
    return key_;
  }
}
