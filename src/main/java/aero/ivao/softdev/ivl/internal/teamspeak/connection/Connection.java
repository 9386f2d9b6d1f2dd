/*
 * Runs the UDP link to the voice server. Outgoing packets go from send to a single send thread,
 * which encodes them with the codec for their class, adds a CRC when the header asks for one and
 * writes them to the channel. ConnectionReader passes each incoming datagram to parse, which picks
 * a codec by packet type and function, decodes on the reader thread and hands the packet to a
 * single notify thread. That thread calls each registered listener in order. connect must run
 * before anything is sent or parsed, and disconnect tears down the threads and the channel after a
 * delay.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.connection;

import aero.ivao.softdev.common.security.Crc32Calculator;
import aero.ivao.softdev.ivl.internal.binary.Codec;
import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Codecs;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.Packet;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.PacketType;
import aero.ivao.softdev.ivl.internal.teamspeak.packets.control.ControlHeader;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Connection
{
    private final Logger logger_ = LoggerFactory.getLogger(Connection.class);
    /**
     * Connected to the server address in the constructor, so plain reads and writes exchange
     * datagrams only with that peer.
     */
    private final DatagramChannel channel_;
    private final ConnectionReader reader_;
    private final Codecs codecs_ = new Codecs();
    /**
     * Each pool has one thread, so writes go out, and listeners are notified, in the order packets
     * were submitted.
     */
    private final ExecutorService sendThreadPool_;
    private final ExecutorService recvThreadPool_;
    private final Collection<ConnectionListener> listeners_ = new ArrayList<>();
    /**
     * Gates both send and parse; it is false until connect, and false again once disconnect's
     * delay has passed.
     */
    private boolean connected_;
    private final Crc32Calculator checksum_ = new Crc32Calculator();
    private final AcknowledgeListener acknowledgeListener_;

    public Connection(String server, int port) throws IOException
    {
        logger_.debug("creating connection object to {}:{}", server, port);
        
        channel_ = DatagramChannel.open();
        channel_.connect(new InetSocketAddress(server, port));
        
        sendThreadPool_ = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setDaemon(true).setNameFormat("IVL-Teamspeak-Sending-%d").build());
        recvThreadPool_ = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setDaemon(true).setNameFormat("IVL-Teamspeak-Receiving-%d").build());
        reader_ = new ConnectionReader(channel_, codecs_.getByteOrder(), this);
        
        acknowledgeListener_ = new AcknowledgeListener(this);
        // The acknowledge listener is registered first, so it sees every incoming packet before
        // any listener registered by callers.
        acknowledgeListener_.startThread();
        register(acknowledgeListener_);
        
        connected_ = false;
    }
    
    public void register(ConnectionListener listener)
    {
        listeners_.add(listener);
    }
    
    public void connect()
    {
        logger_.debug("connecting to the voice server");
        // The flag is set before the reader starts, so parse does not discard the first datagram
        // read.
        connected_ = true;
        reader_.start();
    }

    public void disconnect()
    { 
        // Runs on a separate thread so the caller does not block. Until the 1.5 s wait ends, send
        // and parse keep working.
        new Thread(() -> {
            try
            {
                Thread.sleep(1500);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            logger_.debug("disconnecting from the voice server");
            connected_ = false;
            
            try
            {
                // shutdown lets sends that are already queued finish, and the call waits up to 5
                // seconds for them.
                sendThreadPool_.shutdown();
                sendThreadPool_.awaitTermination(5, TimeUnit.SECONDS);
            }
            catch (InterruptedException e) {}
            // Clearing the running flag ends the reader loop, and the interrupt breaks a read
            // blocked on the channel. An interrupted channel read closes the channel and throws
            // ClosedByInterruptException, which the reader ignores.
            reader_.shutdown();
            reader_.interrupt();
            recvThreadPool_.shutdown();
            acknowledgeListener_.stopThread();
            try
            {
                channel_.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }).start();
    }
    
    @SuppressWarnings("unchecked")
    public <P extends Packet> void send(P packet)
    {
        // Packets sent while disconnected are logged at debug level and dropped, not queued.
        if (!connected_)
        {
            logger_.debug("not sending packet {} {} (disconnected)", packet.getHeader().getPacketType(), packet.getHeader().getFunction());
            return;
        }
        logger_.debug("sending packet {} {}", packet.getHeader().getPacketType(), packet.getHeader().getFunction());
        SendJob sendJob = new SendJob(packet);
        sendThreadPool_.submit(sendJob);
    }

    private final class SendJob implements Runnable
    {
        private Packet packet_;

        public SendJob(Packet packet)
        {
            packet_ = packet;
        }

        @Override
        public void run()
        {
            // Codecs maps each packet class to its codec; the cast relies on the registered codec
            // matching the packet's class.
            @SuppressWarnings("unchecked")
            Codec<Packet> codec = (Codec<Packet>) codecs_.get(packet_.getClass());
            try
            {
                ByteBuffer buffer = Connection.this.encode(codec, packet_);
                channel_.write(buffer);
            }
            catch (BinaryEncodingException e)
            {
                logger_.error("Unable to send packet: encoding error", e);
            }
            catch (IOException e)
            {
                logger_.error("Unable to send packet: I/O error", e);
            }
            catch (Throwable t)
            {
                logger_.error("Unable to send packet: unexpected error", t);
            }
        }
    }

    private <P extends Packet> ByteBuffer encode(Codec<P> codec, P packet) throws BinaryEncodingException
    {
        // Packets needing a checksum are encoded twice: once to compute a CRC over the bytes, then
        // again with that CRC set in the header. The first pass covers a checksum field of zero.
        if (packet.getHeader().isChecksumRequired()) packet.getHeader().setChecksum(0);
        ByteBuffer byteRepresentation = codec.encode(packet);
        if (!packet.getHeader().isChecksumRequired()) return byteRepresentation;
        
        packet.getHeader().setChecksum(calculateChecksum(byteRepresentation));
        return codec.encode(packet);
    }

    @SuppressWarnings("unchecked")
    void parse(ByteBuffer buffer)
    {
        if (!connected_)
        {
            logger_.debug("not parsing incoming packet (disconnected)");
            return;
        }
        
        try
        {
            // Peeks at the packet type and function in the first two shorts, then rewinds so the
            // codec decodes from the start, header included.
            short packetTypeId = buffer.getShort();
            short functionId = buffer.getShort();
            buffer.rewind();
            
            Class<? extends Packet> packetClass = codecs_.get(packetTypeId, functionId);
            if (packetClass == null)
            {
                logger_.error("Unknown packet received: {} {} ", String.format("%04x", packetTypeId), String.format("%04x", functionId));
                // An unknown control packet is still decoded as a bare ControlHeader, so listeners
                // such as the acknowledge listener can answer it; unknown packets of any other
                // type are dropped.
                if (packetTypeId != PacketType.CONTROL.getKey()) return;
                packetClass = ControlHeader.class;
            }
            
            Codec<? extends Packet> codec = codecs_.get(packetClass);            
            // Decoding runs on the reader thread while the shared read buffer still holds this
            // datagram; only the decoded packet is handed to the notify thread.
            Packet packet = codec.decode(buffer);
            logger_.debug("received packet {} {}", packet.getHeader().getPacketType(), packet.getHeader().getFunction());
            
            NotifyJob notifyJob = new NotifyJob(packet);
            recvThreadPool_.submit(notifyJob);

        }
        catch (BinaryEncodingException e)
        {
            logger_.error("Unable to decode packet", e);
        }
    }
    
    private final class NotifyJob implements Runnable
    {
        private Packet packet_;

        public NotifyJob(Packet packet)
        {
            packet_ = packet;
        }

        @Override
        public void run()
        {
            for (ConnectionListener listener : listeners_)
            {
                listener.receive(packet_);
            }
        }
    }
    
    /**
     * Rewinds before feeding the buffer to the CRC calculator and again afterwards, leaving the
     * position at 0. checksum_ is reset and reused on each call, and encode runs only on the
     * single send thread, so calls never overlap.
     */
    private int calculateChecksum(ByteBuffer buffer)
    {
        buffer.rewind();
        
        checksum_.reset();
        checksum_.update(buffer);
        buffer.rewind();
        return checksum_.getCrc();
    }

}
