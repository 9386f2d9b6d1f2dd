/*
 * Runs one select loop over all registered sockets and hands their events to a single worker
 * thread. Opening or connecting a channel makes it non-blocking, adds it to the socket set, wakes
 * the selector and queues an acquire task. Each loop pass registers channels that are new to the
 * selector for reads, then waits for readable keys. Reads happen on the loop thread, and each one
 * then queues a poll task, or a close and a release task when the stream ends or the read fails.
 * The one executor runs the queued tasks one at a time, in the order they were submitted.
 */
package aero.ivao.softdev.common.io.socket;

import app.thread.ExecutorFactory;
import app.thread.NamedThreadFactory;
import errors.UncaughtExceptionLogger;
import tasks.SocketAcquireTask;
import tasks.SocketPollTask;
import tasks.SocketReleaseTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProtocolFamily;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The select loop shared by all sockets. The thread that runs it reads what arrives; the socket
 * callbacks run on one worker thread, in order. shutdown ends the loop, and run starts it again.
 */
public class NioSelector implements Runnable {
    private static final Logger LOG = LoggerFactory.getLogger(NioSelector.class);
    private static final NioSelector INSTANCE = new NioSelector();

    /**
     * One thread runs every task, in submission order, so callbacks for one socket never overlap.
     */
    private final ExecutorService workers = ExecutorFactory.newSingleThreadExecutor(new NamedThreadFactory("INL-SocketJobs"), new UncaughtExceptionLogger());
    /**
     * A concurrent set, because register adds sockets from caller threads while the loop iterates
     * over them.
     */
    private final Set<NioSocket> sockets = ConcurrentHashMap.newKeySet();
    /**
     * Lets only one thread run the loop at a time; a second call to run blocks until the first
     * loop ends.
     */
    private final Object runLock = new Object();
    private Selector selector;
    private volatile boolean running;

    public static NioSelector getInstance() {
        return INSTANCE;
    }

    public NioSocket connectTcp(String host, int port, SocketCallback callback) throws IOException {
        return register(SocketChannel.open(new InetSocketAddress(host, port)), callback);
    }

    public NioSocket openDatagram(SocketCallback callback) throws IOException {
        return register(DatagramChannel.open(), callback);
    }

    public NioSocket openDatagram(SocketCallback callback, ProtocolFamily family) throws IOException {
        return register(DatagramChannel.open(family), callback);
    }

    public synchronized void shutdown() {
        // Volatile, so the loop thread sees this write; wakeup makes a blocked select return so
        // the loop checks the flag again.
        running = false;
        if (selector != null) {
            selector.wakeup();
        }
    }

    /**
     * Opens a new selector after the loop has closed the old one, so run can start again after
     * shutdown.
     */
    private synchronized Selector selector() throws IOException {
        if (selector == null || !selector.isOpen()) {
            selector = Selector.open();
        }
        return selector;
    }

    private NioSocket register(SelectableChannel channel, SocketCallback callback) throws IOException {
        channel.configureBlocking(false);
        NioSocket socket = new NioSocket(channel, callback);
        sockets.add(socket);
        // A blocked select would not see the new channel until some other key fired, so it is
        // woken to register it on the next pass.
        selector().wakeup();
        workers.submit(new SocketAcquireTask(socket));
        return socket;
    }

    @Override
    public void run() {
        synchronized (runLock) {
            running = true;
            try {
                Selector current = selector();
                while (running) {
                    for (NioSocket socket : sockets) {
                        try {
                            // A null key means the channel is not yet registered with this
                            // selector; the socket itself is attached so it can be looked up when
                            // selected.
                            if (socket.getChannel().keyFor(current) == null) {
                                socket.getChannel().register(current, SelectionKey.OP_READ, socket);
                            }
                        } catch (ClosedChannelException e) {
                            // The channel was closed before it could be registered, so the socket
                            // is dropped from the set.
                            sockets.remove(socket);
                        }
                    }
                    current.select();
                    Iterator<SelectionKey> keys = current.selectedKeys().iterator();
                    while (keys.hasNext()) {
                        NioSocket socket = (NioSocket) keys.next().attachment();
                        // The selector never clears its selected set, so without this removal the
                        // key would be handled again on the next pass.
                        keys.remove();
                        read(socket);
                    }
                }
                // Closing the selector cancels every key; the next run opens a new selector and
                // registers the sockets again.
                current.close();
            } catch (IOException e) {
                LOG.error("socket selection failed", e);
            }
        }
    }

    private void read(NioSocket socket) {
        boolean open;
        try {
            open = socket.read();
        } catch (IOException e) {
            open = false;
        }
        if (open) {
            workers.submit(new SocketPollTask(workers, socket));
        } else if (socket.isOpen()) {
            socket.close();
            workers.submit(new SocketReleaseTask(socket));
        }
    }
}
