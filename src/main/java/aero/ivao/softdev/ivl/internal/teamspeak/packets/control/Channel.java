/*
 * Describes one channel record as nested inside ChannelCreated and repeated in ChannelList. It
 * holds ids, a 2-byte flag set, codec, ordering and user limit, then three zero-terminated
 * strings.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;

import aero.ivao.softdev.ivl.internal.binary.bitfield.BitField;

/**
 * Represents a channel
 *
 */
public class Channel
{
	/**
	 * Constant of -1 that parentId can be compared against.
	 */
	public static final int NO_PARENT = -1;

	@BinaryField
	public int id;
	/**
	 * Two bytes of ChannelFlag bits; the field starts as an empty BitField instead of null.
	 */
	@BinaryField(size = 2)
	public BitField<ChannelFlag> flags = new BitField<>();
	@BinaryField
	public short codec;
	@BinaryField
	public int parentId;
	@BinaryField
	public short sortOrder;
	@BinaryField
	public short maxUsers;
	/**
	 * These three strings end with a zero byte; they have no count field or size limit, unlike the
	 * strings in Client.
	 */
	@BinaryField(zeroTerminated = true)
	public String name;
	@BinaryField(zeroTerminated = true)
	public String topic;
	@BinaryField(zeroTerminated = true)
	public String description;
}
