package aero.ivao.softdev.ivl.internal.teamspeak.packets;

/** Represents a generic packet header. */
public interface PacketHeader {
  /**
   * Whether an acknowledge is required.
   *
   * @return Whether ack is being requested
   */
  boolean isAckRequired();

  /**
   * Whether a checksum is needed.
   *
   * @return Whether a checksum is needed
   */
  boolean isChecksumRequired();

  /**
   * Get the type of packet this is.
   *
   * @return The packet type
   */
  PacketType getPacketType();

  /**
   * The function associated with the packet. If this is not relevant (for example when this is an
   * acknowledge packet) then {@code INVALID} should be returned.
   *
   * @return The function associated with the packet.
   */
  Function getFunction();

  /**
   * Get the private client id.
   *
   * @return The private client id
   */
  int getPrivateClientId();

  /**
   * Get the public client id.
   *
   * @return The public client id
   */
  int getPublicClientId();

  /**
   * Get the packet sequence number.
   *
   * @return The packet sequence number
   */
  int getSequenceNumber();

  /**
   * Get the number of times the packet has been resent.
   *
   * @return The resent count
   */
  short getResendCount();

  /**
   * Set the private client id.
   *
   * @param privateClientId The private client id
   */
  void setPrivateClientId(final int privateClientId);

  /**
   * Set the public client id.
   *
   * @param publicClientId The public client id
   */
  void setPublicClientId(final int publicClientId);

  /**
   * Set the packet sequence number.
   *
   * @param sequenceNumber The sequence number
   */
  void setSequenceNumber(final int sequenceNumber);

  /**
   * Set the resends count.
   *
   * @param resendCount The resend count
   */
  void setResendCount(final short resendCount);

  /**
   * Set the checksum.
   *
   * @param checksum The checksum
   */
  void setChecksum(final int checksum);

  /**
   * Get the checksum.
   *
   * @return The checksum
   */
  int getChecksum();
}
