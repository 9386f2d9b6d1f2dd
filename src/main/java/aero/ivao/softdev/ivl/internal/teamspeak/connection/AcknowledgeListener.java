/*
 * Tracks outgoing packets that need acknowledgement and acknowledges incoming ones. add stores an
 * ack-required packet by its sequence number, and a background thread resends every stored packet
 * every 500 ms. receive drops a stored packet when an acknowledge, or a packet needing one,
 * arrives with the same sequence number, and answers any incoming packet that asks for an
 * acknowledge.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.connection;

import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketHeader;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.ack.Acknowledge;

import com.google.common.util.concurrent.Uninterruptibles;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AcknowledgeListener implements ConnectionListener, Runnable
{
    /**
     * A stored packet is removed from the map once its resend count is above this value.
     */
    private static final int MAX_RESEND_COUNT = 20;
        
    private final Logger logger_ = LoggerFactory.getLogger(AcknowledgeListener.class);
    /**
     * Keyed by sequence number, so adding a second packet with the same number replaces the first.
     * The map is shared between the resend thread and the callers of add and receive, which is why
     * it is synchronized.
     */
    private final Map<Integer,Packet> packets_ = Collections.synchronizedMap(new HashMap<Integer,Packet>());
    private final Connection connection_;
    private boolean running_ = false;
    
    public AcknowledgeListener(Connection connection)
    {
        connection_ = connection;
    }
    
    public void startThread()
    {
        running_ = true;
        Thread t = new Thread(this, "IVL-Teamspeak-Acknowledge");
        t.start();
    }

    public void stopThread()
    {
        running_ = false;
    }
    
    @Override
    public void run()
    {
        while (running_)
        {
            Uninterruptibles.sleepUninterruptibly(500, TimeUnit.MILLISECONDS);
            // Iterating a view of a synchronized map requires holding the map's lock, which also
            // keeps add and receive waiting while a pass runs.
            synchronized (packets_)
            {
                Iterator<Packet> iterator = packets_.values().iterator(); 
                while (iterator.hasNext())
                {
                    Packet packet = iterator.next();
                    PacketHeader header = packet.getHeader();
                    if (header.getResendCount() > MAX_RESEND_COUNT)
                    {
                        iterator.remove();
                    }
                    // Increments the header's resend count on each pass before sending.
                    header.setResendCount((short) (header.getResendCount() + 1));
                    connection_.send(packet);
                }
            }
        }
    }

    public void add(Packet packet)
    {
        PacketHeader header = packet.getHeader();
        // Packets that need no acknowledgement are never stored or resent.
        if (!header.isAckRequired()) return;
        
        packets_.put(header.getSequenceNumber(), packet);
    }
    
    @Override
    public void receive(Packet packet)
    {
        PacketHeader header = packet.getHeader();
        // An acknowledge clears the pending outgoing packet with its sequence number, and needs no
        // acknowledge itself.
        if (packet instanceof Acknowledge) packets_.remove(header.getSequenceNumber());
        if (!header.isAckRequired()) return;
        packets_.remove(header.getSequenceNumber());
        
        // The reply copies the received header's client ids, sequence number and resend count.
        Acknowledge ack = new Acknowledge();
        ack.resendCount = 0;
        ack.privateClientId = header.getPrivateClientId();
        ack.publicClientId = header.getPublicClientId();
        ack.sequenceNumber = header.getSequenceNumber();
        ack.resendCount = header.getResendCount();
        connection_.send(ack);
    }

}
