/*
 * Describes one client entry in ChannelPlayerList: public id, channel, three 2-byte flag sets and
 * a name limited to 30 characters.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;

import aero.ivao.softdev.ivl.internal.binary.bitfield.BitField;

/**
 * Represents a client
 *
 */
public class Client
{
	@BinaryField
	public int publicId;
	@BinaryField
	public int channelId;
	/**
	 * None of the three BitFields is initialised here, unlike Channel.flags, so each is null until
	 * assigned.
	 */
	@BinaryField(size = 2)
	public BitField<ClientChannelPrivileges> channelPrivileges;
	@BinaryField(size = 2)
	public BitField<ClientGlobalFlags> globalFlags;
	@BinaryField(size = 2)
	public BitField<ClientFlags> flags;
	@BinaryField(size = 30, sizeOfCountField = 1)
	public String name;
}
