/*
 * Writes any Number as a two-byte short in the buffer's byte order, keeping its low sixteen bits
 * (70000 becomes 4464), and reads a Short.
 */
package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.nio.ByteBuffer;

public class ShortEncoder implements Encoder {

    public ShortEncoder() {

    }

    @Override
    public void encode(Object value, ByteBuffer buffer) {
        Number shortValue = (Number) value;
        buffer.putShort( shortValue.shortValue() );
    }

    @Override
    public Object decode(ByteBuffer buffer) throws BinaryEncodingException {
        return buffer.getShort();
    }

}
