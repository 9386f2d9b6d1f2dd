package aero.ivao.softdev.ivl.internal.teamspeak.packets;

/** Represents a packet of some sort that can be encoded and decoded. */
public interface Packet {
  /**
   * Get the packet header.
   *
   * @return The packet header
   */
  PacketHeader getHeader();
}
