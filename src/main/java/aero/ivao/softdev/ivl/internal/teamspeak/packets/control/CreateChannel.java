/*
 * Builds a control packet that asks for a channel. It holds a ControlHeader pre-tagged with the
 * CONTROL type and CREATE_CHANNEL function keys, a Channel description and a password annotated as
 * zero-terminated.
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
public class CreateChannel implements Packet
{    
    /**
     * Initialized at its declaration, so the header exists before the constructor body writes its
     * ids.
     */
    @ComplexBinaryField
    public ControlHeader header = new ControlHeader();
    @ComplexBinaryField
    public Channel channel;
    @BinaryField(zeroTerminated = true)
    public String password;
    
    public CreateChannel ()
    {
        this.header.packetTypeId = PacketType.CONTROL.getKey();
        this.header.functionId   = Function.CREATE_CHANNEL.getKey();
        
        // Starts the channel with parentId -1, sortOrder 3200 and maxUsers 200; the password is
        // left null.
        this.channel = new Channel();
        this.channel.parentId  = -1;
        this.channel.sortOrder = 3200;
        this.channel.maxUsers  = 200;
    }

    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
