/*
 * Copies raw byte arrays to and from a buffer, either as a fixed count set at construction or,
 * with DYNAMIC_SIZE, the whole array on write and every remaining byte on read.
 */
package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.nio.ByteBuffer;

public class ByteArrayEncoder implements Encoder {

    private int size_;

    public ByteArrayEncoder(int size) {
        this.size_ = size;
    }

    @Override
    public void encode(Object value, ByteBuffer buffer) throws BinaryEncodingException {
        byte[] arrayValue = (byte[]) value;

        if ( this.size_ == BinaryField.DYNAMIC_SIZE ) {
            buffer.put( arrayValue );
        } else {
            // Writes only the first size_ bytes; an array shorter than size_ makes put throw.
            buffer.put( arrayValue, 0, this.size_ );
        }
    }

    @Override
    public Object decode(ByteBuffer buffer) throws BinaryEncodingException {
        if ( this.size_ == BinaryField.DYNAMIC_SIZE ) {
            // Takes everything left in the buffer, so nothing remains for a later field.
            byte[] raw = new byte[buffer.remaining()];
            buffer.get( raw );
            return raw;
        } else {
            byte[] raw = new byte[this.size_];
            buffer.get( raw );
            return raw;
        }
    }

}
