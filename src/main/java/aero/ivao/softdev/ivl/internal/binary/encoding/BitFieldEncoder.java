package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.nio.ByteBuffer;

import aero.ivao.softdev.ivl.internal.binary.bitfield.BitField;

/**
 * Writes the wrapped value as a number through the given encoder, and reads it back into a new
 * BitField.
 */
public class BitFieldEncoder implements Encoder {

    private final Encoder encoder_;

    public BitFieldEncoder(Encoder encoder) {
        this.encoder_ = encoder;
    }

    @Override
    public void encode(Object value, ByteBuffer buffer)
            throws BinaryEncodingException {
        BitField<?> bitField = (BitField<?>) value;
        // A null value is written as zero, so decoding it gives a BitField built from 0
        // rather than null.
        if ( value == null ) {
            this.encoder_.encode( 0l, buffer );
        } else {
            this.encoder_.encode( bitField.longValue(), buffer );
        }
    }

    @Override
    public Object decode(ByteBuffer buffer) throws BinaryEncodingException {
        Number bitFieldValue = (Number) this.encoder_.decode( buffer );
        return new BitField<>( bitFieldValue.longValue() );
    }

}
