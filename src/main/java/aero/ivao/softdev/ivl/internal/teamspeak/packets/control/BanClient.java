/*
 * Builds a control packet that bans a user. The constructor sets the CONTROL type and BAN_CLIENT
 * function, and the caller supplies the user id and an optional reason of up to 30 characters.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Function;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;

/**
 * Represents a ban client control packet
 */
@BinaryMessage
public class BanClient implements Packet
{
	/**
	 * Created eagerly so the constructor can set its keys.
	 */
	@ComplexBinaryField
	public ControlHeader header = new ControlHeader();
	
	@BinaryField
	public int userId;
	/**
	 * Left at 0 unless the caller assigns it.
	 */
	@BinaryField
	public short unknown;
	/**
	 * Declares a one-byte count field and at most 30 characters, the same as the other reason
	 * strings.
	 */
	@BinaryField(sizeOfCountField = 1, size = 30)
	public String reason;
	
	public BanClient()
	{
		header.packetTypeId = PacketType.CONTROL.getKey();
		header.functionId = Function.BAN_CLIENT.getKey();
	}

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
