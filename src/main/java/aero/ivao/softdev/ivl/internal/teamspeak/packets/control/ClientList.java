/*
 * Models a control packet made of a ControlHeader followed by a collection of Client entries. The
 * collection is annotated with a 4-byte count field. getHeader hands back the header field, which
 * starts null until something assigns it.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

import java.util.Collection;

@BinaryMessage
public class ClientList implements Packet
{
    @ComplexBinaryField
    public ControlHeader header;
    @BinaryField(type = Client.class, sizeOfCountField = 4)
    public Collection<Client> clients;
    
    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
