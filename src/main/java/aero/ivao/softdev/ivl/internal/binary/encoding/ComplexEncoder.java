/*
 * Encodes an object field by field, walking the public fields its class reports and using the
 * encoder mapped to each. Decoding creates a new instance through the no-argument constructor and
 * fills the same fields in the same walk. Fields with no mapped encoder are skipped on both sides,
 * so the map decides which fields take up bytes.
 */
package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Map;

public class ComplexEncoder implements Encoder {

    private Class<?> type_;
    private Map<Field, Encoder> encoders_;

    public ComplexEncoder(Class<?> type, Map<Field, Encoder> encoders) {
        this.type_ = type;
        this.encoders_ = encoders;
    }

    @Override
    public void encode(Object value, ByteBuffer buffer) throws BinaryEncodingException {
        try {
            // encode and decode walk getFields the same way, which keeps write order and read
            // order matched.
            for ( Field field : this.type_.getFields() ) {
                Encoder encoder = this.encoders_.get( field );
                if ( encoder != null ) {
                    Object fieldValue = field.get( value );
                    encoder.encode( fieldValue, buffer );
                }
            }
        } catch (IllegalAccessException e) {
            throw new BinaryEncodingException( "Unable to encode binary message", e );
        }
    }

    @Override
    public Object decode(ByteBuffer buffer) throws BinaryEncodingException {
        try {
            // Needs an accessible no-argument constructor; failures are wrapped in
            // BinaryEncodingException below.
            Object result = this.type_.newInstance();
            for ( Field field : this.type_.getFields() ) {
                Encoder encoder = this.encoders_.get( field );
                if ( encoder != null ) {
                    field.set( result, encoder.decode( buffer ) );
                }
            }
            return result;
        } catch (IllegalAccessException | InstantiationException e) {
            throw new BinaryEncodingException( "Unable to encode binary message", e );
        }
    }

}
