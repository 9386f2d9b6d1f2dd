package aero.ivao.softdev.ivl.internal.teamspeak.packets;

/** Represents the different packet types. */
public enum PacketType {
  /** Connect packet. */
  CONNECT(0xbef4, true),

  /** Control packet. */
  CONTROL(0xbef0, true),

  /** Acknowledge. */
  ACK(0xbef1, false),

  /** Send audio. */
  SEND_AUDIO(0xbef2, false),

  /** Receive audio. */
  RECV_AUDIO(0xbef3, false);

  /**
   * All keys are above 0x7fff, so each one is a negative short, for example 0xbef0. The key must
   * be matched as a raw 16-bit value.
   */
  private final short key_;
  /**
   * When true, the function code forms part of the packet id in Codecs. When false, one class
   * serves the whole type.
   */
  private final boolean hasFunction_;

  PacketType(final int key, final boolean hasFunction) {
    key_ = (short) key;
    hasFunction_ = hasFunction;
  }

  /**
   * Map a packet type from the numerical key to the enum.
   *
   * @param key The numerical key
   * @return The enum key from that numerical key, or null if it is not found
   */
  public static PacketType map(final short key) {
    // The search is linear and goes in declaration order. An unmatched key returns null.
    for (final PacketType packetType : values()) {
      if (packetType.getKey() == key) {
        return packetType;
      }
    }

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

  /**
   * Whether this packet type has a function subkey.
   *
   * @return Whether it has a function subkey
   */
  public boolean hasFunction() {
    return hasFunction_;
  }
}
