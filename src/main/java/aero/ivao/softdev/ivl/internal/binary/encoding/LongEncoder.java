/*
 * Writes any Number as an eight-byte long in the buffer's byte order, truncating fractions, and
 * reads eight bytes back as a Long.
 */
package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.nio.ByteBuffer;

public class LongEncoder implements Encoder {

    public LongEncoder() {

    }

    @Override
    public void encode(Object value, ByteBuffer buffer) {
        Number longValue = (Number) value;
        buffer.putLong( longValue.longValue() );
    }

    @Override
    public Object decode(ByteBuffer buffer) throws BinaryEncodingException {
        return buffer.getLong();
    }

}
