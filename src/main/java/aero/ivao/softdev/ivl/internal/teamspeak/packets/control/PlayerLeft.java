/*
 * Describes a control packet that reports a client leaving. It gives the client's public id, a
 * short method value, a supervisor id and a one-byte length.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

@BinaryMessage
public class PlayerLeft implements Packet
{
    @ComplexBinaryField
    public ControlHeader header;
    @BinaryField(size = 4)
    public int publicId;
    @BinaryField
    public short method;
    @BinaryField
    public int supervisorId;
    @BinaryField(size = 1)
    public byte length;
    
    /**
     * The empty constructor creates no header, so getHeader returns null until one is assigned.
     */
    public PlayerLeft ()
    {
    }

    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
