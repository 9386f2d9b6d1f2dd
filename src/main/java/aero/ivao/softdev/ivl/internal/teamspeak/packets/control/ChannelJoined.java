/*
 * Holds the control result of a channel join. It records which user moved, from which channel and
 * to which channel, and the privileges granted.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

/**
 * Represents a result of join channel command
 *
 */
@BinaryMessage
public class ChannelJoined implements Packet
{
	@ComplexBinaryField
	public ControlHeader header;
	@BinaryField
	public int userId;
	@BinaryField
	public int oldChannelId;
	@BinaryField
	public int newChannelId;
	/**
	 * Kept as a raw short, while Client holds the same kind of data as a typed BitField of
	 * ClientChannelPrivileges.
	 */
	@BinaryField
	public short privileges;

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
