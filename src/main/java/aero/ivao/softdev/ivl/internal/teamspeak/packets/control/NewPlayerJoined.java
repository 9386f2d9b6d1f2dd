/*
 * Describes a control packet that announces a client by public id and channel id. A 7-byte field
 * annotated as ignored follows, then a name with a one-byte count field that is also marked
 * zero-terminated.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

@BinaryMessage
public class NewPlayerJoined implements Packet
{
    @ComplexBinaryField
    public ControlHeader header;
    @BinaryField(size = 4)
    public int publicId;
    @BinaryField(size = 4)
    public int channelId;
    @BinaryField(size = 7, ignore = true)
    public Object unknown;
    @BinaryField(sizeOfCountField = 1, zeroTerminated = true)
    public String name;
    
    /**
     * Creates no header, so every field stays null or 0 until it is filled.
     */
    public NewPlayerJoined ()
    {
    }

    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
