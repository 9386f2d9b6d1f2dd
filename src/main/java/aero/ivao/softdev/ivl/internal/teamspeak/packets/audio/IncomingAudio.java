/*
 * Holds an incoming audio packet: an AudioHeader followed by counters, a speaker id and a fixed
 * block of encoded audio.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.audio;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

/**
 * Represents an incoming audio packet
 */
@BinaryMessage
public class IncomingAudio implements Packet
{
	/**
	 * Has no default instance, unlike OutgoingAudio, so it stays null until assigned.
	 */
	@ComplexBinaryField
	public AudioHeader header;
	@BinaryField
	public short reserved;
	@BinaryField
	public short conversionCounter;
	@BinaryField
	public int speakerId;
	@BinaryField
	public short sequenceNumber;
	@BinaryField
	public byte reserved2;
	/**
	 * Fixed at 308 bytes, which is larger than the 100-byte block OutgoingAudio declares.
	 */
	@BinaryField(size = 308)
	public byte[] audio;

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
