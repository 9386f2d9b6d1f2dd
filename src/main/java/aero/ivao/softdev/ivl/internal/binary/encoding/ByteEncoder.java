/*
 * Writes any Number as one byte, keeping its low eight bits (300 becomes 44), and reads one signed
 * byte back as a Byte.
 */
package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.nio.ByteBuffer;

public class ByteEncoder implements Encoder {

    public ByteEncoder() {

    }

    @Override
    public void encode(Object value, ByteBuffer buffer) {
        Number byteValue = (Number) value;
        buffer.put( byteValue.byteValue() );
    }

    @Override
    public Object decode(ByteBuffer buffer) throws BinaryEncodingException {
        return buffer.get();
    }

}
