/*
 * Describes the header that starts each audio packet, as a set of binary fields plus the
 * PacketHeader view that the rest of the packet code reads. Only the packet type and the two
 * client ids carry real data. Function, resend count, sequence number, ack and checksum are all
 * fixed, and their setters do nothing.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.audio;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Function;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;

/**
 * Represents an audio header
 *
 */
public class AudioHeader implements PacketHeader
{
	/**
	 * Raw type key that getPacketType turns into a PacketType through PacketType.map.
	 */
	@BinaryField
	public short packetTypeId;
	@BinaryField
	public byte zero;
	@BinaryField
	public byte codec;
	@BinaryField
	public int privateClientId;
	@BinaryField
	public int publicClientId;

	@Override
	public Function getFunction()
	{
		// Returns INVALID because this header has no function field to map.
		return Function.INVALID;
	}

	@Override
	public PacketType getPacketType()
	{
		return PacketType.map(packetTypeId);
	}

	@Override
	public int getPrivateClientId()
	{
		return privateClientId;
	}

	@Override
	public int getPublicClientId()
	{
		return publicClientId;
	}

	@Override
	public short getResendCount()
	{
		// Returns -1 because there is no resend counter; setResendCount below discards its
		// argument.
		return -1;
	}

	@Override
	public int getSequenceNumber()
	{
		return -1;
	}

	@Override
	public boolean isAckRequired()
	{
		return false;
	}

	@Override
	public boolean isChecksumRequired()
	{
		// No checksum is stored, so setChecksum has no effect and getChecksum returns 0 whatever
		// was set.
		return false;
	}

	@Override
	public void setChecksum(int checksum)
	{
	}

	@Override
	public int getChecksum()
	{
		return 0;
	}

	@Override
	public void setPrivateClientId(int privateClientId)
	{
		this.privateClientId = privateClientId;
	}

	@Override
	public void setPublicClientId(int publicClientId)
	{
		this.publicClientId = publicClientId;
	}

	@Override
	public void setResendCount(short resendCount)
	{
	}

	@Override
	public void setSequenceNumber(int sequenceNumber)
	{
	}
}
