/*
 * Builds a control packet made of only a ControlHeader, tagged at construction with the CONTROL
 * type and LOGOUT function keys.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Function;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;

@BinaryMessage
public class Logout implements Packet
{
    @ComplexBinaryField
    public ControlHeader header = new ControlHeader();
    
    /**
     * No body fields follow the header, so the packet's content is just the header's ids, counters
     * and checksum.
     */
    public Logout ()
    {
        this.header.packetTypeId = PacketType.CONTROL.getKey();
        this.header.functionId   = Function.LOGOUT.getKey();
    }

    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
