/*
 * Lists the per-channel privilege bits a client can hold. Each value is a distinct power of two
 * from 1 to 16, so several can be combined in one BitField.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.bitfield.FlagValue;

/**
 * Represents a client channel privileges
 *
 */
public enum ClientChannelPrivileges implements FlagValue
{
	CHANNEL_ADMIN(1),
	OPERATOR(2),
	VOICE(4),
	AUTO_OPERATOR(8),
	AUTO_VOICE(16);
	
	private final int flag_;
	
	ClientChannelPrivileges(int flag)
	{
		flag_ = flag;
	}

	@Override
	public long get()
	{
		return flag_;
	}
}
