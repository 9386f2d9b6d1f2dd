/*
 * Builds the control packet tagged with the LOGIN_ACK function key. It is made of a ControlHeader
 * followed by a field annotated as ignored, with size 96.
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
public class LoginAcknowledge implements Packet
{
    @ComplexBinaryField
    public ControlHeader header = new ControlHeader();
    /**
     * Nothing here assigns this Object, so it stays null. Its annotation carries only ignore =
     * true and size = 96, and no data.
     */
    @BinaryField(ignore = true, size = 96)
    public Object ignore;
    
    public LoginAcknowledge ()
    {
        this.header.packetTypeId = PacketType.CONTROL.getKey();
        this.header.functionId   = Function.LOGIN_ACK.getKey();
    }

    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
