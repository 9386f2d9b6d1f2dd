/*
 * Writes any Number as a four-byte int in the buffer's byte order, truncating wider values, and
 * reads four bytes back as an Integer.
 */
package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.nio.ByteBuffer;

public class IntEncoder implements Encoder {

    public IntEncoder() {

    }

    @Override
    public void encode(Object value, ByteBuffer buffer) {
        Number intValue = (Number) value;
        buffer.putInt( intValue.intValue() );
    }

    @Override
    public Object decode(ByteBuffer buffer) throws BinaryEncodingException {
        return buffer.getInt();
    }

}
