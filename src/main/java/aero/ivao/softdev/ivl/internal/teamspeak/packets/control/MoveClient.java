/*
 * Builds a control packet that asks to place a user in a channel, with int userId and channelId
 * fields after the ControlHeader.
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
public class MoveClient implements Packet
{
    @ComplexBinaryField
    public ControlHeader header = new ControlHeader();
    @BinaryField
    public int userId;
    @BinaryField
    public int channelId;
    
    /**
     * Stamps the header with the CONTROL and MOVE_CLIENT keys; userId and channelId both stay 0
     * until assigned.
     */
    public MoveClient ()
    {
        this.header.packetTypeId = PacketType.CONTROL.getKey();
        this.header.functionId   = Function.MOVE_CLIENT.getKey();
    }
    
    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
