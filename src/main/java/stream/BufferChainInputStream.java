package stream;

import aero.ivao.softdev.common.io.socket.DataPacket;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * Implements an input stream that supports traversal of a buffer chain.
 */
public class BufferChainInputStream extends InputStream {
    /**
     * Buffers already read past since the mark, newest first, kept so reset can put them back.
     */
    private LinkedList<DataPacket> consumedBuffers = new LinkedList<DataPacket>();
    /**
     * -1 means no mark is set.
     */
    private int markOffset = -1;
    private int markLimit = 0;

    private LinkedList<DataPacket> buffers = new LinkedList<DataPacket>();

    /**
     * Adds a buffer to the end of the stream.
     *
     * @param buffer The buffer to add.
     */
    public void addBuffer(DataPacket buffer) {
        // Rewound so reading starts at the beginning of each added packet.
        buffer.rewind();
        this.buffers.addLast(buffer);
    }

    /**
     * Reads a single byte from the buffer chain.
     *
     * @return The byte read or <code>-1</code> if there are no more bytes left.
     */
    @Override
    public int read() throws IOException {
        if(this.buffers.size() <= 0)
            return -1;

        // Drops exhausted buffers first so an empty packet in the chain does not end the stream
        // early.
        while(this.buffers.size() > 0 && this.buffers.peekFirst().remaining() <= 0)
            this.shiftBuffer();

        if(this.buffers.size() <= 0)
            return -1;

        byte data = this.buffers.peekFirst().get();
        // Masked so bytes 0x80 to 0xFF come back as 128 to 255, not as negatives confused with -1.
        return (data & 0xFF);
    }

    /**
     * Returns how many bytes are available in the chain.
     */
    @Override
    public int available() throws IOException {
        if(this.buffers.size() <= 0)
            return 0;

        int available = 0;

        for (DataPacket buffer : this.buffers)
            available += buffer.remaining();

        return available;
    }

    /**
     * Marks the current position in the buffer chain so it can be reset later on.
     *
     * @param bytes The limit to the size of this mark, or <code>-1</code> for no limit.
     */
    @Override
    public synchronized void mark(int bytes) {
        // The mark offset is a position within the current first buffer.
        if(this.buffers.size() <= 0)
            this.markOffset = 0;
        else
            this.markOffset = this.buffers.peekFirst().position();

        this.markLimit = bytes;

        // Limit is counted from the buffer start: mark(10) at position 4 stores 14.
        if(bytes != -1)
            this.markLimit += this.markOffset;
    }

    /**
     * Resets the stream to the last mark, if one is set.
     */
    @Override
    public synchronized void reset() {
        if(this.markOffset == -1)
            return;

        // The current buffer is rewound whole; the mark offset is applied afterwards to whichever
        // buffer ends up first.
        if(this.buffers.size() > 0)
            this.buffers.peekFirst().rewind();

        // consumedBuffers is newest first, so adding each at the front restores the original
        // order.
        for (DataPacket buffer : this.consumedBuffers) {
            buffer.rewind();
            this.buffers.addFirst(buffer);
        }

        if(this.buffers.size() > 0)
            this.buffers.peekFirst().setPosition(this.markOffset);

        // A mark is used once; a later reset without a new mark does nothing.
        this.clear();
    }

    /**
     * Marks are supported, hence this is always <code>true</code>.
     */
    @Override
    public boolean markSupported() {
        return true;
    }

    /**
     * Clears internal references to consumed buffers and removes the mark.
     */
    public synchronized void clear() {
        this.consumedBuffers.clear();

        this.markLimit = 0;
        this.markOffset = -1;
    }

    /**
     * Removes the first buffer from the buffer chain and places it the <code>consumedBuffers</code>
     * list if a <code>mark()</code> has been set and is still in the "valid" range but does not exceed the limit.
     */
    private synchronized void shiftBuffer() {
        DataPacket buffer = this.buffers.removeFirst();

        if(this.markOffset == -1)
            return;

        // A buffer is kept only while the remaining limit exceeds its size; otherwise the mark is
        // dropped entirely.
        if(this.markLimit == -1 || buffer.limit() < this.markLimit) {
            this.consumedBuffers.addFirst(buffer);

            if(this.markLimit != -1)
                this.markLimit -= buffer.limit();
        } else
            this.clear();
    }

    /**
     * Reads data from buffer chain into provided buffer.
     */
    @Override
    public int read(byte[] buffer, int offset, int len) throws IOException {
        int curOffset = offset;
        int leftLen = len;
        int read = 0;

        while(leftLen > 0) {
            if(read > 0 && this.buffers.size() <= 0)
                return read;

            // Returns -1 at end of chain only when nothing was read; len 0 returns 0.
            if(this.buffers.size() <= 0)
                return -1;

            DataPacket currentBuffer = this.buffers.peekFirst();

            int availableLen = currentBuffer.remaining();

            if(availableLen > leftLen) {
                // Whole destination can be filled.
                currentBuffer.readInto(buffer,
                    curOffset,
                    leftLen);

                return (read + leftLen);
            } else if(availableLen == leftLen) {
                // Shifted before the copy because readInto advances the buffer, which is kept by
                // reference.
                this.shiftBuffer();

                currentBuffer.readInto(buffer,
                    curOffset,
                    leftLen);

                return (read + leftLen);
            } else {
                this.shiftBuffer();

                currentBuffer.readInto(buffer,
                        curOffset,
                        availableLen);

                curOffset += availableLen;
                leftLen -= availableLen;
                read += availableLen;
            }
        }

        return read;
    }

    /**
     * Reads a maximum of <code>buffer.length</code> bytes from the chain.
     */
    @Override
    public int read(byte[] buffer) throws IOException {
        return this.read(buffer,
            0,
            buffer.length);
    }

    /**
     * Skips some bytes of the chain.
     */
    @Override
    public long skip(long l) throws IOException {
        long skipped = 0;
        long toSkip = l;

        while(toSkip > 0) {
            if(this.buffers.size() <= 0)
                return skipped;

            DataPacket currentBuffer = this.buffers.peekFirst();
            int available = currentBuffer.remaining();

            // Strictly greater: when exactly the rest is skipped, the buffer is shifted instead.
            if(available > toSkip) {
                // Don't shift, just adjust position.
                currentBuffer.setPosition((int) (currentBuffer.position() + toSkip));

                skipped += toSkip;
                return skipped;
            } else {
                this.shiftBuffer();
                skipped += available;
                toSkip -= available;
            }
        }

        return skipped;
    }
}
