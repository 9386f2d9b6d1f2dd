/*
 * Lists server-wide client bits with values 0x0001, 0x0002 and 0x0004, which can be combined in
 * one 2-byte BitField.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.bitfield.FlagValue;

/**
 * Represents a client global flags
 *
 */
public enum ClientGlobalFlags implements FlagValue
{
	SERVER_ADMIN(0x0001),
	REGISTRATION_ALLOWED(0x0002),
	REGISTERED(0x0004);
	
	private final int flag_;
	
	ClientGlobalFlags(int flag)
	{
		flag_ = flag;
	}
	
	@Override
	public long get()
	{
		return flag_;
	}
}
