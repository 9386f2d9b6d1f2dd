/*
 * Holds a control notice that a channel was deleted, with a command value and the channel id.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

/**
 * Represents a channel deleted packet
 *
 */
@BinaryMessage
public class ChannelDeleted implements Packet
{
	@ComplexBinaryField
	public ControlHeader header;
	/**
	 * Has the same shape as failedCommand in ChannelCannotBeDeleted: a raw short followed by an
	 * int channel id.
	 */
	@BinaryField
	public short command;
	@BinaryField
	public int channelId;

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
