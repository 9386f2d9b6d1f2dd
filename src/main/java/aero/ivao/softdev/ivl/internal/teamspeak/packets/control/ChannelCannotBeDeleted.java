/*
 * Holds the control reply for a channel deletion that failed: the command that failed and the
 * channel id.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

/**
 * Represents a result of a failed channel delete command
 *
 */
@BinaryMessage
public class ChannelCannotBeDeleted implements Packet
{
	@ComplexBinaryField
	public ControlHeader header;
	/**
	 * Kept as a raw short and not mapped to Function.
	 */
	@BinaryField
	public short failedCommand;
	@BinaryField
	public int channelId;

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
