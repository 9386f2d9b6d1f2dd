/*
 * Builds one registry that maps each packet class to a little-endian Codec, and each wire (packet
 * type, function) pair to the packet class that should be decoded. The constructor registers every
 * known packet. Each registration records whether the type carries a function, rejects duplicate
 * ids and stores both maps. Afterwards, get(Class) serves encoding and get(short, short) turns
 * header keys read off the wire into a class. Both lookups share calculatePacketId, which packs
 * the type key into the upper 16 bits and adds the function key only for types that have one.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets;

import aero.ivao.softdev.ivl.internal.binary.Codec;
import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.ack.Acknowledge;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.audio.IncomingAudio;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.audio.OutgoingAudio;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.KeepAlive;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.KeepAliveReply;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.LoginReply;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.connection.LoginRequest;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.BanClient;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelCannotBeDeleted;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelCannotBeJoined;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelCreated;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelDeleted;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelJoined;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelList;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ChannelPlayerList;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ClientKickedFromChannel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ClientList;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ClientMoved;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ControlHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.CreateChannel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.DeleteChannel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.JoinChannel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.KickClientFromChannel;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.KickClientFromServer;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.KnownPlayerUpdate;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.LoginAcknowledge;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.LoginEnd;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.Logout;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.MoveClient;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.NewPlayerJoined;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.PlayerLeft;

import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents all the codecs that can be used for packets.
 */
public class Codecs {
  private final Logger logger_ = LoggerFactory.getLogger(Codecs.class);
  /**
   * Set once in the constructor and passed to every Codec built in register, so all packets share
   * the same byte order.
   */
  private final ByteOrder byteOrder_;
  /**
   * Holds the keys of types registered with hasFunction true (CONNECT and CONTROL here). Both id
   * calculations read it, so a function key only separates packets of those types and is ignored
   * for all other types.
   */
  private final Set<Short> packetTypesWithFunction_ = new HashSet<>();
  /**
   * Filled only by register, one codec per class; get(Class) returns null for any class not
   * registered here.
   */
  private final Map<Class<?>, Codec<? extends Packet>> codecsByType_ = new HashMap<>();
  /**
   * Keyed by the combined id from calculatePacketId; get(short, short) returns null for a pair
   * that was never registered.
   */
  private final Map<Integer, Class<? extends Packet>> packetsById_ = new HashMap<>();

  /** Create a new instance of codecs. */
  public Codecs() {
    // Must be set before the registrations below, because register hands it to each new Codec.
    byteOrder_ = ByteOrder.LITTLE_ENDIAN;

    // Any BinaryEncodingException thrown here, including the duplicate-id one from register, is
    // logged and ends the process with status -1.
    try {
      // Connection packets
      register(KeepAlive.class, PacketType.CONNECT, Function.KEEPALIVE);
      register(KeepAliveReply.class, PacketType.CONNECT, Function.KEEPALIVE_REPLY);
      register(LoginRequest.class, PacketType.CONNECT, Function.LOGIN_REQUEST);
      register(LoginReply.class, PacketType.CONNECT, Function.LOGIN_REPLY);
      register(Logout.class, PacketType.CONNECT, Function.LOGOUT);

      // Control packets
      register(ControlHeader.class, PacketType.CONTROL, Function.INVALID);
      register(LoginAcknowledge.class, PacketType.CONTROL, Function.LOGIN_ACK);
      register(LoginEnd.class, PacketType.CONTROL, Function.LOGIN_END);
      register(ChannelList.class, PacketType.CONTROL, Function.CHANNEL_LIST);
      register(ChannelCreated.class, PacketType.CONTROL, Function.CHANNEL_CREATED);
      register(ChannelDeleted.class, PacketType.CONTROL, Function.CHANNEL_DELETED);
      register(
          ChannelCannotBeDeleted.class, PacketType.CONTROL, Function.CHANNEL_CANNOT_BE_DELETED);
      register(ChannelJoined.class, PacketType.CONTROL, Function.CHANNEL_JOINED);
      register(
          ChannelCannotBeJoined.class, PacketType.CONTROL, Function.CHANNEL_CANNOT_BE_JOINED);
      register(ChannelPlayerList.class, PacketType.CONTROL, Function.CHANNEL_PLAYER_LIST);
      register(CreateChannel.class, PacketType.CONTROL, Function.CREATE_CHANNEL);
      register(JoinChannel.class, PacketType.CONTROL, Function.JOIN_CHANNEL);
      register(DeleteChannel.class, PacketType.CONTROL, Function.DELETE_CHANNEL);
      register(NewPlayerJoined.class, PacketType.CONTROL, Function.NEW_PLAYER_JOINED);
      register(PlayerLeft.class, PacketType.CONTROL, Function.PLAYER_LEFT);
      register(KnownPlayerUpdate.class, PacketType.CONTROL, Function.KNOWN_PLAYER_UPDATE);
      register(ClientList.class, PacketType.CONTROL, Function.CLIENT_LIST);
      register(MoveClient.class, PacketType.CONTROL, Function.MOVE_CLIENT);
      register(ClientMoved.class, PacketType.CONTROL, Function.CLIENT_MOVED);
      register(BanClient.class, PacketType.CONTROL, Function.BAN_CLIENT);
      register(
          KickClientFromChannel.class, PacketType.CONTROL, Function.KICK_CLIENT_FROM_CHANNEL);
      register(
          KickClientFromServer.class, PacketType.CONTROL, Function.KICK_CLIENT_FROM_SERVER);
      register(
          ClientKickedFromChannel.class,
          PacketType.CONTROL,
          Function.CLIENT_KICKED_FROM_CHANNEL);

      // ACK, RECV_AUDIO and SEND_AUDIO have no function, so each id is the type key alone. Each of
      // these types can therefore hold one class, and any function key read for them maps to that
      // class.
      register(Acknowledge.class, PacketType.ACK, Function.INVALID);

      register(IncomingAudio.class, PacketType.RECV_AUDIO, Function.INVALID);

      register(OutgoingAudio.class, PacketType.SEND_AUDIO, Function.INVALID);
    } catch (final BinaryEncodingException e) {
      logger_.error("Unable to create codecs", e);
      System.exit(-1);
    }
  }

  /**
   * Get the byte order.
   *
   * @return The byte order
   */
  public ByteOrder getByteOrder() {
    return byteOrder_;
  }

  /**
   * Get the codec.
   *
   * @param clazz The class
   * @param <T> The type of packet
   * @return The codec appropriate, or null if there is no codec
   */
  @SuppressWarnings({"unchecked"})
  public <T extends Packet> Codec<T> get(final Class<T> clazz) {
    // The unchecked cast holds because register stores, under each class, a Codec built for that
    // same class.
    return (Codec<T>) codecsByType_.get(clazz);
  }

  /**
   * Get the class to instantiate.
   *
   * @param packetTypeId The packet type
   * @param functionId The function
   * @return The class associated
   */
  public Class<? extends Packet> get(final short packetTypeId, final short functionId) {
    // Example: type 0xbef0 (CONTROL) with function 0x0006 packs to 0xbef00006, which is
    // ChannelList. Type 0xbef1 (ACK) packs to 0xbef10000 whatever the function is, which is
    // Acknowledge.
    return packetsById_.get(calculatePacketId(packetTypeId, functionId));
  }

  private <P extends Packet> void register(
      final Class<P> clazz, final PacketType packetType, final Function function)
      throws BinaryEncodingException {
    // Recorded before the id is calculated, so the first registration of a type already has its
    // function included in the id.
    if (packetType.hasFunction()) {
      packetTypesWithFunction_.add(packetType.getKey());
    }

    final int completePacketId = calculatePacketId(packetType, function);
    // First, make sure there's not already an entry
    if (packetsById_.containsKey(completePacketId)) {
      throw new BinaryEncodingException("Packet already registered: " + packetType + " " + function);
    }

    codecsByType_.put(clazz, new Codec<>(clazz, byteOrder_));
    packetsById_.put(completePacketId, clazz);
  }

  private int calculatePacketId(final PacketType packetType, final Function function) {
    return calculatePacketId(packetType.getKey(), function.getKey());
  }

  private int calculatePacketId(final short packetTypeId, final short functionId) {
    if (packetTypesWithFunction_.contains(packetTypeId)) {
      // The short type key is promoted to int before shifting. 0xbef0 becomes 0xffffbef0, and
      // after << 16 it is 0xbef00000, because the sign bits shift out.
      return (packetTypeId << 16) | functionId;
    } else {
      // Types without a function all map to the same id per type, whatever function key is passed
      // in.
      return packetTypeId << 16;
    }
  }
}
