/*
 * Holds a control packet that carries a list of Channel records.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

import java.util.Collection;

/**
 * Represents a channel list packet
 *
 */
@BinaryMessage
public class ChannelList implements Packet
{
	@ComplexBinaryField
	public ControlHeader header;
	/**
	 * The count comes before the records in a 4-byte field. The element class is named in the
	 * annotation because Java erases the Collection's type argument at runtime.
	 */
	@BinaryField(sizeOfCountField = 4, type = Channel.class)
	public Collection<Channel> channels;

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
