/*
 * Builds an outgoing audio packet. The constructor fills the shared AudioHeader with the
 * SEND_AUDIO type and the SPEEX_259 codec, and the caller supplies the counters and one 100-byte
 * block of encoded audio.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.audio;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.Codec;

/**
 * Represents an outgoing audio packet
 */
@BinaryMessage
public class OutgoingAudio implements Packet
{
	/**
	 * Created when the field is initialised, so the constructor can write the type and codec into
	 * it.
	 */
	@ComplexBinaryField
	public AudioHeader header = new AudioHeader();
	@BinaryField
	public short conversionCounter;
	@BinaryField
	public short conversationNumber;
	/**
	 * Set to 0x05 by default; it differs from the reserved2 byte of IncomingAudio.
	 */
	@BinaryField
	public byte reserved2 = 0x05;
	/**
	 * Fixed at 100 bytes and not allocated here, so callers must assign an array of that size.
	 */
	@BinaryField(size = 100)
	public byte[] audio;
	
	public OutgoingAudio()
	{
		header.packetTypeId = PacketType.SEND_AUDIO.getKey();
		// Narrowed to a byte, so only the low 8 bits of the codec value are kept.
		header.codec = (byte) Codec.SPEEX_259.get();
	}

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
