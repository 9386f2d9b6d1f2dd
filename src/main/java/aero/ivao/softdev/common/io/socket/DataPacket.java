/*
 * Pairs one received buffer with its sender's address, which is null for stream data, and passes
 * the position, limit and read calls on to that buffer, so every reader of a packet moves the same
 * position.
 */
package aero.ivao.softdev.common.io.socket;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

/**
 * One received buffer and the address it came from (null on a stream socket).
 */
public class DataPacket {
    private final ByteBuffer buffer;
    private final SocketAddress remote;

    public DataPacket(ByteBuffer buffer, SocketAddress remote) {
        this.buffer = buffer;
        this.remote = remote;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public SocketAddress getRemote() {
        return remote;
    }

    /**
     * Moves the position back to zero and keeps the limit, so the same bytes can be read again
     * from the start.
     */
    public void rewind() {
        buffer.rewind();
    }

    public int remaining() {
        return buffer.remaining();
    }

    public byte get() {
        return buffer.get();
    }

    public int position() {
        return buffer.position();
    }

    public void setPosition(int position) {
        buffer.position(position);
    }

    public int limit() {
        return buffer.limit();
    }

    /**
     * Copies length bytes and advances the position; if fewer remain, ByteBuffer throws
     * BufferUnderflowException and copies nothing.
     */
    public void readInto(byte[] data, int offset, int length) {
        buffer.get(data, offset, length);
    }
}
