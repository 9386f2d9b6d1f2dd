/*
 * Wraps only a ControlHeader. Unlike Logout, its constructor sets no type or function key, so
 * packetTypeId and functionId stay 0 until they are assigned.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;

@BinaryMessage
public class LoginEnd implements Packet
{
    @ComplexBinaryField
    public ControlHeader header = new ControlHeader();
    
    public LoginEnd ()
    {
    }

    @Override
    public PacketHeader getHeader()
    {
        return this.header;
    }
}
