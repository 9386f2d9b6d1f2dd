/*
 * Reads datagrams from the connected channel on its own thread into one reused 4096-byte buffer
 * set to the codecs' byte order. Each non-empty read goes to Connection.parse before the next read
 * overwrites the buffer. shutdown only clears the loop flag, so the loop stops only after a
 * blocked read returns or the thread is interrupted.
 */
package aero.ivao.softdev.ivl.internal.teamspeak.connection;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.DatagramChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ConnectionReader extends Thread
{
    /**
     * A larger datagram is cut to fit, because DatagramChannel discards the bytes that do not fit
     * in the buffer.
     */
    private static final int BUFFER_SIZE = 4096;
    
    private final Logger logger_ = LoggerFactory.getLogger(ConnectionReader.class);
    private final DatagramChannel channel_;
    private final ByteOrder byteOrder_;
    private final Connection connection_;
    private boolean running_;

    public ConnectionReader(DatagramChannel channel, ByteOrder byteOrder, Connection connection)
    {
        super("IVL-Teamspeak-SocketReceive");
        channel_ = channel;
        byteOrder_ = byteOrder;
        connection_ = connection;
    }
    
    public void shutdown()
    {
        running_ = false;
    }
    
    @Override
    public void run()
    {
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        buffer.order(byteOrder_);
        running_ = true;
        while (running_)
        {
            read(buffer);
        }
    }
    
    private void read(ByteBuffer buffer)
    {
        try
        {
            buffer.clear();
            if (channel_.read(buffer) > 0)
            {
                // Setting the limit to the end of the received bytes and the position back to 0
                // works like flip, so parse sees exactly this datagram.
                buffer.limit(buffer.position());
                buffer.rewind();
                connection_.parse(buffer);
            }
        }
        catch (ClosedByInterruptException e)
        {
            // fine, we could printStackTrace here if we really want to
        }
        catch (IOException e)
        {
            // Any other I/O error is logged, and the loop goes on with the next read.
            logger_.error("An error occured while receiving data", e);
        }
    }

}
