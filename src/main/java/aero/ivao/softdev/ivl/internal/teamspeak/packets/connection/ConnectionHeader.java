/*
 * Describes the header shared by connection and control packets. Its type and function keys are
 * mapped to enums, and it stores the client ids, the sequence number and a checksum. It reports
 * that a checksum is required, and callers put the value in with setChecksum. It has no resend
 * count and never asks for an ack.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.connection;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Function;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;

/**
 * Represents a connection packet header
 *
 */
public class ConnectionHeader implements PacketHeader
{
	@BinaryField
	public short packetTypeId;
	/**
	 * Raw function key that getFunction maps through Function.map; it tells packets of the same
	 * type apart.
	 */
	@BinaryField
	public short functionId;
	@BinaryField
	public int privateClientId;
	@BinaryField
	public int publicClientId;
	@BinaryField
	public int sequenceNumber;
	/**
	 * Written through setChecksum; isChecksumRequired returns true, so it is expected to be set
	 * before the packet is used.
	 */
	@BinaryField
	public int checksum;

	@Override
	public Function getFunction()
	{
		return Function.map(functionId);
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
		// Returns 0 because no resend counter is stored; setResendCount below discards its
		// argument.
		return 0;
	}

	@Override
	public int getSequenceNumber()
	{
		return sequenceNumber;
	}

	@Override
	public boolean isAckRequired()
	{
		// Connection packets never report that they need an ack.
		return false;
	}

	@Override
	public boolean isChecksumRequired()
	{
		return true;
	}
	
	@Override
	public void setChecksum(int checksum)
	{
		this.checksum = checksum;
	}

	@Override
	public int getChecksum()
	{
		return checksum;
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
		this.sequenceNumber = sequenceNumber;
	}
}
