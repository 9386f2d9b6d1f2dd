/*
 * Holds a control packet that carries a list of Client records, using the same pattern as
 * ChannelList.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

import java.util.Collection;

/**
 * Represents a channel player list packet
 *
 */
@BinaryMessage
public class ChannelPlayerList implements Packet
{
	@ComplexBinaryField
	public ControlHeader header;
	/**
	 * Uses a 4-byte count field, and Client.class names the element type that generics alone would
	 * not give at runtime.
	 */
	@BinaryField(sizeOfCountField = 4, type = Client.class)
	public Collection<Client> clients;
	
	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
