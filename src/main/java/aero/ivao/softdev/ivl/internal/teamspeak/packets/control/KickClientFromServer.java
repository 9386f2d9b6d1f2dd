/*
 * Builds a control packet that removes a user from the server, carrying a ControlHeader, the
 * target userId and a reason string.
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
public class KickClientFromServer implements Packet
{
    @ComplexBinaryField
    public ControlHeader header = new ControlHeader();
    @BinaryField
    public int userId;
    /**
     * Has a one-byte count field and a size of 32, matching the reason field in
     * KickClientFromChannel.
     */
    @BinaryField(sizeOfCountField = 1, size = 32)
    public String reason;
    
    public KickClientFromServer ()
    {
        // The header's type and function keys are the only defaults; userId stays 0 and reason
        // stays null.
        this.header.packetTypeId = PacketType.CONTROL.getKey();
        this.header.functionId = Function.KICK_CLIENT_FROM_SERVER.getKey();
    }

    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
