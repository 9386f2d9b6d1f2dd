/*
 * Describes a control packet with a ControlHeader, then four int fields naming a user, the channel
 * it left, the channel it entered and a supervisor client id, then a trailing short.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

@BinaryMessage
public class ClientMoved implements Packet
{
    /**
     * No header is created here, so getHeader returns null until the field is set.
     */
    @ComplexBinaryField
    public ControlHeader header;
    @BinaryField
    public int userId;
    @BinaryField
    public int oldChannelId;
    @BinaryField
    public int newChannelId;
    @BinaryField
    public int supervisorClientId;
    @BinaryField
    public short empty;

    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
