/*
 * Builds a keep-alive packet, which consists only of a ConnectionHeader. The constructor sets the
 * CONNECT type and the KEEPALIVE function, and the ids, sequence number and checksum stay zero
 * until set.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.connection;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Function;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;

/**
 * Represents a keepalive packet
 *
 */
@BinaryMessage
public class KeepAlive implements Packet
{
	@ComplexBinaryField
	public ConnectionHeader header = new ConnectionHeader();

	public KeepAlive()
	{
		// Sets both type and function, which together identify this packet; a KeepAliveReply uses
		// the same type with a different function.
		header.packetTypeId = PacketType.CONNECT.getKey();
		header.functionId = Function.KEEPALIVE.getKey();
	}

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
