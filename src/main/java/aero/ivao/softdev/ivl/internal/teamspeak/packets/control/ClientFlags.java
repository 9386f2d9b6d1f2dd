/*
 * Lists per-client status bits. The lowest value is 0x0004, so bits 0x0001 and 0x0002 have no
 * constant here.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.bitfield.FlagValue;

/**
 * Represents a client flags
 *
 */
public enum ClientFlags implements FlagValue
{
	BLOCK_WHISPER(0x0004),
	AWAY(0x0008),
	MICROPHONE_MUTED(0x0010),
	SPEAKERS_MUTED(0x0020);
	
	private final int flag_;
	
	ClientFlags(int flag)
	{
		flag_ = flag;
	}


	@Override
	public long get()
	{
		return flag_;
	}
}
