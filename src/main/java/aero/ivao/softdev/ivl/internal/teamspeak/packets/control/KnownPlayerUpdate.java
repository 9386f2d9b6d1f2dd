/*
 * Describes a control packet that reports a client's public id together with a 2-byte set of
 * ClientFlags held in a BitField.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

import aero.ivao.softdev.ivl.internal.binary.bitfield.BitField;

@BinaryMessage
public class KnownPlayerUpdate implements Packet
{
    @ComplexBinaryField
    public ControlHeader header;
    @BinaryField(size = 4)
    public int publicId;
    @BinaryField(size = 2)
    public BitField<ClientFlags> flags;
    
    /**
     * The empty constructor creates no header, so header and flags stay null until they are
     * assigned.
     */
    public KnownPlayerUpdate ()
    {
    }

    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
