/*
 * Builds a control packet that removes a user from its channel, naming the user by the int userId
 * and carrying a reason string.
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
public class KickClientFromChannel implements Packet
{
    @ComplexBinaryField
    public ControlHeader header = new ControlHeader();
    @BinaryField
    public int userId;
    /**
     * Annotated with a one-byte count field and a size of 32, the same layout KickClientFromServer
     * uses for its reason.
     */
    @BinaryField(sizeOfCountField = 1, size = 32)
    public String reason;
    
    public KickClientFromChannel ()
    {
        // Only this function key sets the packet apart from KickClientFromServer.
        this.header.packetTypeId = PacketType.CONTROL.getKey();
        this.header.functionId = Function.KICK_CLIENT_FROM_CHANNEL.getKey();
    }

    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
