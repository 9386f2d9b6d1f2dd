/*
 * Builds a control packet that requests joining a channel, with the channel id and a password
 * string.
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
public class JoinChannel implements Packet
{
    @ComplexBinaryField
    public ControlHeader header = new ControlHeader();
    @BinaryField
    public int channelId;
    /**
     * Annotated with a one-byte count field and a size of 30, unlike CreateChannel's
     * zero-terminated password.
     */
    @BinaryField(sizeOfCountField = 1, size = 30)
    public String password;
    
    /**
     * Only the header's type and function keys are set; channelId stays 0 and password stays null
     * until assigned.
     */
    public JoinChannel ()
    {
        this.header.packetTypeId = PacketType.CONTROL.getKey();
        this.header.functionId   = Function.JOIN_CHANNEL.getKey();
    }
    
    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
