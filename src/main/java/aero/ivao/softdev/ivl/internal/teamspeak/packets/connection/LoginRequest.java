/*
 * Builds a login request. The constructor sets the CONNECT type and LOGIN_REQUEST function and a
 * default registeredNick, and a fixed 9-byte reserved block is pre-filled. The caller fills in
 * client and OS names, login, password and nickname, each limited to 30 characters with a one-byte
 * count field.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.connection;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Function;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;

/**
 * Represents a login request
 *
 */
@BinaryMessage
public class LoginRequest implements Packet
{
	@ComplexBinaryField
	public ConnectionHeader header = new ConnectionHeader();
	@BinaryField(size = 30, sizeOfCountField = 1)
	public String clientName;
	@BinaryField(size = 30, sizeOfCountField = 1)
	public String osName;
	/**
	 * Sent as this exact 9-byte block; its size must stay 9 to match the annotation.
	 */
	@BinaryField(size = 9)
	public byte[] reserved = {0x02, 0x00, 0x00, 0x00, 0x20, 0x00, 0x3C, 0x00, 0x00};
	/**
	 * Set to 0x02 in the constructor; callers may change it before the packet is encoded.
	 */
	@BinaryField
	public byte registeredNick;
	@BinaryField(size = 30, sizeOfCountField = 1)
	public String login;
	/**
	 * Kept as a plain String field on the object, like the other strings.
	 */
	@BinaryField(size = 30, sizeOfCountField = 1)
	public String password;
	@BinaryField(size = 30, sizeOfCountField = 1)
	public String nickname;
	
	/**
	 * Sets the header keys and the registeredNick default; the client ids and sequence number in
	 * the header are left at zero.
	 */
	public LoginRequest()
	{
		header.packetTypeId = PacketType.CONNECT.getKey();
		header.functionId = Function.LOGIN_REQUEST.getKey();
		registeredNick = 0x02;
	}

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
