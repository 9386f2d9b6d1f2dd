/*
 * Builds a control packet that asks to delete a channel, carrying the ControlHeader and the int
 * channelId.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Function;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;

@BinaryMessage
public class DeleteChannel implements Packet
{
    /**
     * Created at its declaration so the constructor can stamp it with the CONTROL type and
     * DELETE_CHANNEL function keys. Sequence number, client ids and checksum stay 0 until they are
     * set through the header's setters.
     */
    @ComplexBinaryField
    public ControlHeader header = new ControlHeader();
    
    @BinaryField
    public int channelId;
    
    public DeleteChannel ()
    {
        this.header.packetTypeId = PacketType.CONTROL.getKey();
        this.header.functionId = Function.DELETE_CHANNEL.getKey();
    }
    
    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
