/*
 * Wraps a non-blocking TCP or UDP channel for the selector. The selector's loop thread calls read,
 * which adds each chunk of stream data to a chained input stream or queues each datagram with its
 * sender. Callbacks on the worker thread then take that data through getInputStream and
 * pollDatagram. The send methods write directly on the calling thread.
 */
package aero.ivao.softdev.common.io.socket;

import stream.BufferChainInputStream;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.MembershipKey;
import java.nio.channels.NetworkChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SocketChannel;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A TCP or UDP socket registered with the {@link NioSelector}. Stream data is chained into the
 * input stream, datagrams are queued with their sender.
 */
public class NioSocket {
    private static final Logger LOG = LoggerFactory.getLogger(NioSocket.class);

    private final SelectableChannel channel;
    private final SocketCallback callback;
    private final BufferChainInputStream input = new BufferChainInputStream();
    /**
     * A concurrent queue, because the loop thread adds datagrams while the worker thread polls
     * them.
     */
    private final Queue<DataPacket> datagrams = new ConcurrentLinkedQueue<>();

    NioSocket(SelectableChannel channel, SocketCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    public SocketCallback getCallback() {
        return callback;
    }

    public BufferChainInputStream getInputStream() {
        return input;
    }

    public DataPacket pollDatagram() {
        return datagrams.poll();
    }

    /**
     * Synchronized, so stream writes from different threads do not interleave. The loop is needed
     * because a non-blocking write may take only part of the remaining bytes, or none at all.
     */
    public synchronized void send(ByteBuffer data) {
        try {
            while (data.hasRemaining()) {
                ((SocketChannel) channel).write(data);
            }
        } catch (IOException e) {
            LOG.warn("unable to send: {}", e.getMessage());
        }
    }

    /**
     * Sends the remaining bytes as one datagram to target; an IOException is logged, not thrown.
     */
    public void send(ByteBuffer data, SocketAddress target) {
        try {
            ((DatagramChannel) channel).send(data, target);
        } catch (IOException e) {
            LOG.warn("unable to send to {}: {}", target, e.getMessage());
        }
    }

    public void bind(SocketAddress local) throws IOException {
        ((DatagramChannel) channel).bind(local);
    }

    public SocketAddress getLocalAddress2() throws IOException {
        return ((NetworkChannel) channel).getLocalAddress();
    }

    /**
     * Binds the port, shared with other sockets of this host, and joins the group on the interface.
     */
    public MembershipKey joinGroup(InetAddress group, int port, NetworkInterface netint, boolean disableLoopback) throws IOException {
        DatagramChannel datagram = (DatagramChannel) channel;
        // SO_REUSEADDR must be set before bind to take effect; the channel binds to the wildcard
        // address at the given port.
        datagram.setOption(StandardSocketOptions.SO_REUSEADDR, true).bind(new InetSocketAddress(port));
        datagram.setOption(StandardSocketOptions.IP_MULTICAST_IF, netint);
        // The option enables loopback, so the flag is inverted: disableLoopback true stops this
        // host from receiving its own group packets.
        datagram.setOption(StandardSocketOptions.IP_MULTICAST_LOOP, !disableLoopback);
        return datagram.join(group, netint);
    }

    /**
     * Closes the socket without calling back: onClosed is only for a close that the other side or a
     * failure causes.
     */
    public void close() {
        try {
            // Closing the channel cancels its selection keys, so the selector no longer selects it
            // and queues no release task.
            channel.close();
        } catch (IOException e) {
            LOG.warn("unable to close: {}", e.getMessage());
        }
    }

    boolean isOpen() {
        return channel.isOpen();
    }

    SelectableChannel getChannel() {
        return channel;
    }

    /**
     * Reads what has arrived; false at the end of the stream.
     */
    boolean read() throws IOException {
        if (channel instanceof DatagramChannel) {
            // 65536 bytes hold any UDP payload over IPv4, so receive does not cut a datagram
            // short.
            ByteBuffer buffer = ByteBuffer.allocate(65536);
            SocketAddress remote = ((DatagramChannel) channel).receive(buffer);
            // On a non-blocking channel, receive returns null when no datagram is waiting; the
            // socket still counts as open.
            if (remote != null) {
                // Flip sets the limit to the end of the received data and the position to zero, so
                // readers see exactly the bytes that arrived.
                buffer.flip();
                datagrams.add(new DataPacket(buffer, remote));
            }
            return true;
        }
        ByteBuffer buffer = ByteBuffer.allocate(8192);
        // Read returns -1 at the end of the stream. A read of 0 bytes still adds an empty buffer
        // and reports the socket as open.
        if (((SocketChannel) channel).read(buffer) < 0) {
            return false;
        }
        buffer.flip();
        // The chunk is added while holding the stream's monitor, so code that also locks the
        // stream sees each addition as one step.
        synchronized (input) {
            input.addBuffer(new DataPacket(buffer, null));
        }
        return true;
    }
}
