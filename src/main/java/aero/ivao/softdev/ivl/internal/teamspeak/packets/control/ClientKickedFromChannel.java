/*
 * Holds a control notice that a user was kicked from a channel. It names the user, who kicked them
 * and the channel they were moved to, and ends with a reason string.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

/**
 * Represents a client being kicked from channel event
 *
 */
@BinaryMessage
public class ClientKickedFromChannel implements Packet
{
	@ComplexBinaryField
	public ControlHeader header;
	@BinaryField
	public int userId;
	/**
	 * Identifies the user who performed the kick, separate from the userId of the user who was
	 * kicked.
	 */
	@BinaryField
	public int supervisorId;
	@BinaryField
	public int newChannelId;
	/**
	 * Kept only to hold its two bytes in the layout; nothing shown reads it.
	 */
	@BinaryField
	public short unknown;
	/**
	 * Declares a one-byte count field and at most 30 characters, the same as BanClient.reason.
	 */
	@BinaryField(sizeOfCountField = 1, size = 30)
	public String reason;

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
