/*
 * Builds a keep-alive reply. It has the same layout as KeepAlive, but its constructor sets the
 * KEEPALIVE_REPLY function under the CONNECT type, so the two are told apart only by their
 * function key.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.connection;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Function;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;

/**
 * Represents a keepalive reply packet
 *
 */
@BinaryMessage
public class KeepAliveReply implements Packet
{
	@ComplexBinaryField
	public ConnectionHeader header = new ConnectionHeader();
	
	/**
	 * Sets the type and function; the client ids, sequence number and checksum are left at zero
	 * for the caller to fill.
	 */
	public KeepAliveReply()
	{
		this.header.packetTypeId = PacketType.CONNECT.getKey();
		this.header.functionId = Function.KEEPALIVE_REPLY.getKey();
	}

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
