/*
 * Holds the header fields shared by control packets and serves both as their PacketHeader and as a
 * Packet whose getHeader returns this same object. Ids are kept as raw shorts and mapped to
 * PacketType and Function on every read, so a change to packetTypeId or functionId shows on the
 * next call. Setters write straight into the public fields without checks. Every instance reports
 * that it needs an acknowledgement and a checksum.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Function;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;

@BinaryMessage
public class ControlHeader implements Packet, PacketHeader
{
    @BinaryField
    public short packetTypeId;
    @BinaryField
    public short functionId;
    @BinaryField
    public int privateClientId;
    @BinaryField
    public int publicClientId;
    @BinaryField
    public int sequenceNumber;
    @BinaryField
    public short resendCount;
    @BinaryField
    public short fragmentNumber;
    @BinaryField
    public int checksum;
    
    @Override
    public Function getFunction()
    {
        // Function.map runs on each call, and no mapped value is cached.
        return Function.map(this.functionId);
    }
    
    @Override
    public PacketHeader getHeader()
    {
        return this;
    }
    
    @Override
    public PacketType getPacketType()
    {
        return PacketType.map(this.packetTypeId);
    }
    
    @Override
    public int getPrivateClientId()
    {
        return this.privateClientId;
    }
    
    @Override
    public int getPublicClientId()
    {
        return this.publicClientId;
    }
    
    @Override
    public short getResendCount()
    {
        return this.resendCount;
    }
    
    @Override
    public int getSequenceNumber()
    {
        return this.sequenceNumber;
    }
    
    @Override
    public boolean isAckRequired()
    {
        // Returns true whatever the field values are.
        return true;
    }
    
    @Override
    public boolean isChecksumRequired()
    {
        return true;
    }
    
    @Override
    public void setChecksum(int checksum)
    {
        this.checksum = checksum;
    }

    @Override
    public int getChecksum()
    {
        return this.checksum;
    }

    @Override
    public void setPrivateClientId(int clientId)
    {
        this.privateClientId = clientId;
    }
    
    @Override
    public void setPublicClientId(int clientId)
    {
        this.publicClientId = clientId;
    }
    
    @Override
    public void setResendCount(short resendCount)
    {
        this.resendCount = resendCount;
    }

    @Override
    public void setSequenceNumber(int sequenceNumber)
    {
        this.sequenceNumber = sequenceNumber;
    }
}
