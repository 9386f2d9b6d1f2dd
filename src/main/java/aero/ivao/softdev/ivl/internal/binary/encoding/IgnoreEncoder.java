package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.nio.ByteBuffer;

/**
 * Skips a fixed number of bytes in both directions without touching them.
 */
public class IgnoreEncoder implements Encoder {

    private static final Object DUMMY = new Object();

    private int ignoreBytes_;

    /**
     * Creates a new encoder which explicitly ignores a supplied amount of BYTES
     * @param ignoreBytes The amount of bytes to be ignored by binary encoder/decoder
     */
    public IgnoreEncoder(int ignoreBytes) {
        this.ignoreBytes_ = ignoreBytes;
    }

    @Override
    public void encode(Object value, ByteBuffer buffer) {
        buffer.position( buffer.position() + this.ignoreBytes_ );
    }

    @Override
    public Object decode(ByteBuffer buffer) throws BinaryEncodingException {
        buffer.position( buffer.position() + this.ignoreBytes_ );
        // Decoding returns a shared placeholder object and no real value.
        return DUMMY;
    }

}
