/*
 * An acknowledgement packet that serves as its own header, so getHeader returns this instance. Its
 * @BinaryField fields carry the type key, resend count, both client ids and the sequence number.
 * The getters and setters read and write those fields directly. It never asks for an
 * acknowledgement or a checksum, and its function is always INVALID, which matches how Codecs
 * registers it under ACK.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.ack;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Function;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;

/** Represents an acknowledge. */
@BinaryMessage
public class Acknowledge implements Packet, PacketHeader {
  /**
   * Defaults to the ACK key, so a newly built instance reports PacketType.ACK without being set.
   */
  @BinaryField public short packetTypeId = PacketType.ACK.getKey();
  @BinaryField public short resendCount;
  @BinaryField public int privateClientId;
  @BinaryField public int publicClientId;
  @BinaryField public int sequenceNumber;

  @Override
  public Function getFunction() {
    return Function.INVALID;
  }

  @Override
  public PacketHeader getHeader() {
    return this;
  }

  @Override
  public PacketType getPacketType() {
    // Maps the stored key back through PacketType.map, which returns null if the field holds a key
    // that matches no type.
    return PacketType.map(packetTypeId);
  }

  @Override
  public int getPrivateClientId() {
    return privateClientId;
  }

  @Override
  public int getPublicClientId() {
    return publicClientId;
  }

  @Override
  public short getResendCount() {
    return resendCount;
  }

  @Override
  public int getSequenceNumber() {
    return sequenceNumber;
  }

  @Override
  public boolean isAckRequired() {
    // Returning false means an acknowledgement never needs to be acknowledged itself.
    return false;
  }

  @Override
  public boolean isChecksumRequired() {
    return false;
  }

  /**
   * No checksum is kept, so the value passed in is discarded and getChecksum always returns 0.
   */
  @Override
  public void setChecksum(final int checksum) {
    // ignored
  }

  @Override
  public int getChecksum() {
    return 0;
  }

  @Override
  public void setPrivateClientId(final int privateClientId) {
    this.privateClientId = privateClientId;
  }

  @Override
  public void setPublicClientId(final int publicClientId) {
    this.publicClientId = publicClientId;
  }

  @Override
  public void setResendCount(final short resendCount) {
    this.resendCount = resendCount;
  }

  @Override
  public void setSequenceNumber(final int sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
  }
}
