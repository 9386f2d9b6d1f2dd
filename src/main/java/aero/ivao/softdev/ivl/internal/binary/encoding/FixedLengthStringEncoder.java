/*
 * Writes a string as a length prefix followed by a slot of exactly maxLength_ bytes, filling the
 * rest by moving the position forward. Decoding reads the length as unsigned, takes that many
 * bytes, then jumps to the slot's end.
 */
package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.nio.ByteBuffer;

public class FixedLengthStringEncoder implements Encoder {

    private int maxLength_;
    private Encoder lengthEncoder_;

    public FixedLengthStringEncoder(int maxLength, Encoder lengthEncoder) {
        this.maxLength_ = maxLength;
        this.lengthEncoder_ = lengthEncoder;
    }

    @Override
    public void encode(Object value, ByteBuffer buffer)
            throws BinaryEncodingException {
        if ( value == null ) {
            this.lengthEncoder_.encode( 0, buffer );
            // A null string writes length 0 and skips the whole slot, so it decodes as an empty
            // string.
            buffer.position( buffer.position() + this.maxLength_ );
        } else {
            String string = (String) value;
            byte[] bytes = string.getBytes();
            // The limit applies to encoded bytes, not characters, and getBytes uses the platform
            // default charset.
            if ( bytes.length > this.maxLength_ ) {
                throw new BinaryEncodingException( "String is too long to fit into the buffer." );
            }

            this.lengthEncoder_.encode( bytes.length, buffer );
            int curPosition = buffer.position();
            buffer.put( bytes );
            // Example: maxLength_ 8 and "abc" puts 3 bytes, then moves 5 more so the next field
            // starts 8 bytes after the prefix.
            buffer.position( curPosition + this.maxLength_ );
        }
    }

    @Override
    public Object decode(ByteBuffer buffer) throws BinaryEncodingException {
        Number size = (Number) this.lengthEncoder_.decode( buffer );
        // toUnsigned throws IllegalArgumentException unless the length encoder returns a Byte,
        // Short or Integer.
        size = UnsignedEncoder.toUnsigned( size );
        int curPosition = buffer.position();
        byte[] rawBytes = new byte[size.intValue()];
        buffer.get( rawBytes );
        buffer.position( curPosition + this.maxLength_ );
        return new String( rawBytes );
    }

}
