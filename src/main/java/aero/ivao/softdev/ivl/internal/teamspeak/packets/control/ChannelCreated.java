/*
 * Holds a control notice that a channel was created. It carries the creator's id and a full nested
 * Channel record.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

/**
 * Represents a channel created packet
 *
 */
@BinaryMessage
public class ChannelCreated implements Packet
{
	@ComplexBinaryField
	public ControlHeader header;
	@BinaryField
	public int creatorId;
	/**
	 * Marked as a complex field, so the nested Channel's own binary fields make up this part of
	 * the packet.
	 */
	@ComplexBinaryField
	public Channel channel;

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
