/*
 * Holds the login reply. It carries server names and version, an error code, the available codecs,
 * the client ids given to this client and a welcome message, and a fixed run of bytes in the
 * middle is marked as ignored.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.connection;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

/**
 * Represents a login reply
 *
 */
@BinaryMessage
public class LoginReply implements Packet
{
	@ComplexBinaryField
	public ConnectionHeader header;
	/**
	 * Each string field declares a maximum length and a one-byte count field that comes before it.
	 */
	@BinaryField(size = 30, sizeOfCountField = 1)
	public String serverName;
	@BinaryField(size = 30, sizeOfCountField = 1)
	public String serverOsName;
	@BinaryField
	public long serverVersion;
	@BinaryField
	public int errorCode;
	/**
	 * Kept as a raw short; nothing shown maps it to Codec values.
	 */
	@BinaryField
	public short availableCodecs;
	/**
	 * Marks 78 bytes as ignored; the field only holds their place in the layout.
	 */
	@BinaryField(size = 78, ignore = true)
	public Object ignore;
	/**
	 * Kept separately from the ids in the header.
	 */
	@BinaryField
	public int privateClientId;
	@BinaryField
	public int publicClientId;
	/**
	 * Up to 256 characters, with a one-byte count field like the other strings.
	 */
	@BinaryField(size = 256, sizeOfCountField = 1)
	public String welcomeMessage;

	@Override
	public PacketHeader getHeader()
	{
		return header;
	}
}
