/*
 * Holds the control reply for a failed channel join. It carries the failed command, the channel
 * and the user.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

/**
 * Represents a result of trying to join a channel
 *
 */
@BinaryMessage
public class ChannelCannotBeJoined implements Packet
{
	@ComplexBinaryField
	public ControlHeader header;
	@BinaryField
	public short failedCommand;
	@BinaryField
	public int channelId;
	/**
	 * Unlike ChannelCannotBeDeleted, this reply also identifies the user.
	 */
	@BinaryField
	public int userId;

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
