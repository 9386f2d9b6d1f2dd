/*
 * Keeps the TCP link to the network server. connect opens a socket through the shared NIO
 * selector, with this object as the callback. onReceive cuts incoming bytes into CR LF terminated
 * lines, numbers each line and hands it to the session as a parse job. That job parses the line
 * into messages and dispatches them to listeners. Outgoing messages arrive through handleMessage,
 * are serialized by PacketWriter and written to the socket, and disconnect closes the socket and
 * shuts the session down.
 */
package app.fsd;

import app.dispatch.MessageDispatcher;
import app.error.INLException;
import app.protocol.PacketParser;
import app.protocol.PacketWriter;
import aero.ivao.softdev.common.io.socket.NioSelector;
import aero.ivao.softdev.common.io.socket.NioSocket;
import aero.ivao.softdev.common.io.socket.SocketCallback;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import client.Session2;
import edu.umd.cs.findbugs.annotations.SuppressWarnings;
import stream.BufferChainInputStream;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class FsdConnection extends MessageDispatcher implements SocketCallback {

    private String host;
    private int port;
    private NioSocket socket;
    /**
     * Guards line extraction and numbering, so concurrent onReceive calls number lines in the
     * order they are read.
     */
    private final Object lock;
    private Session2 session;
    /**
     * Starts at 0 and grows by one per complete line; that value becomes the timestamp of every
     * message parsed from the line.
     */
    private long sequenceCounter;
    
    public FsdConnection(final String host, final int port, Session2 session) {

        this.host = host;
        this.port = port;
        this.socket = null;
        this.lock = new Object();
        this.session = session;
        this.sequenceCounter = 0;
    }

    public void connect() throws INLException {
        try {
            socket = NioSelector.getInstance().connectTcp(host, port, this);
        } catch (IOException | IllegalArgumentException e) {
            // An unresolvable host name throws UnresolvedAddressException, an IllegalArgumentException.
            throw new INLException("Unable to connect to the IVAO network", e);
        }
    }

    /**
     * Both references are nulled, so handleMessage returns false afterwards and a second call does
     * nothing.
     */
    public void disconnect() {

        if (socket != null) {
            socket.close();
            socket = null;
        }

        if (session != null) {
            session.shutdown();
            session = null;
        }
    }

    @Override
    @SuppressWarnings(value = { "NOS_NON_OWNED_SYNCHRONIZATION", "OS_OPEN_STREAM" }, justification = "We synchronize on the stream by design, its the only way. It is managed externally.")
    public boolean onReceive(NioSocket socket) {

        String packet = null;
        long sequenceNumber = 0;
        
        synchronized (lock) {
            BufferChainInputStream stream = socket.getInputStream();
            LineReader netStream = new LineReader(stream);

            synchronized (stream) {
                try {

                    // Marks the read position so an incomplete line can be given back: readLine
                    // throws EOFException when no CR LF has arrived yet, and reset below rewinds
                    // to this mark.
                    stream.mark(-1);

                    packet = netStream.readLine();
                    stream.clear();

                    if (packet != null){
                        sequenceNumber = sequenceCounter++;
                    }
                } catch(IOException e) {
                    stream.reset();
                }
            }
        }

        if(packet != null) {
            session.submitParseJob(new PacketTask(packet, sequenceNumber));
            return true;
        }

        return false;
    }

    @Override
    public boolean handleMessage(AbstractMessage message) {

        // Returns false without sending when there is no socket or PacketWriter yields no bytes.
        final PacketWriter writer = new PacketWriter(message, session);
        final byte data[] = writer.toBytes();

        if (socket != null && data != null && data.length > 0) {
            socket.send(ByteBuffer.wrap(data));
            return true;
        }

        return false;
    }

    @Override public void onConnected(NioSocket socket) { }
    @Override public void onClosed(NioSocket socket) { notifyListenersShutdown(); }

    private class PacketTask implements Runnable {
        private String packet;
        private long sequenceNumber;
        
        public PacketTask(String packet, long sequenceNumber) {
            this.packet = packet;
            this.sequenceNumber = sequenceNumber;
        }
        
        @Override
        public void run() {
            PacketParser reader = new PacketParser(packet, session);
            List<AbstractMessage> messages = reader.parse();
            for(AbstractMessage message : messages) {
            	// Every message from one line shares that line's sequence number.
            	message.timestamp = sequenceNumber;
                dispatchMessage(message);
            }

        }

    }
}
