package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.bitfield.FlagValue;

/**
 * Represents a channel flag
 *
 */
public enum ChannelFlag implements FlagValue
{
	/**
	 * Channel is registered
	 */
	REGISTERED(0x0000_0000),
	/**
	 * Channel is unregistered
	 */
	UNREGISTERED(0x0000_0001),
	/**
	 * Channel is moderated
	 */
	MODERATED(0x0000_0002),
	/**
	 * Channel has a password
	 */
	PASSWORD(0x0000_0004),
	/**
	 * Channel contains subchannels
	 */
	SUBCHANNELS(0x0000_0008),
	/**
	 * Channel is a default one
	 */
	DEFAULT(0x0000_0010);
	
	private final int flag_;
	
	/**
	 * Each value is a single bit except REGISTERED, which is zero and so matches when no bit is
	 * set.
	 */
	ChannelFlag(int flag)
	{
		flag_ = flag;
	}

	@Override
	public long get()
	{
		return flag_;
	}
}
