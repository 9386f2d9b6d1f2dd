/*
 * Encodes a collection as a count followed by each element in iteration order, the count through
 * its own encoder and each element through a ComplexEncoder; decoding reads the count, then that
 * many elements into a new ArrayList.
 */
package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;

public class CollectionEncoder implements Encoder {

    private ComplexEncoder typeEncoder_;
    private Encoder countEncoder_;

    public CollectionEncoder(ComplexEncoder typeEncoder, Encoder countEncoder) {
        this.typeEncoder_ = typeEncoder;
        this.countEncoder_ = countEncoder;
    }

    @Override
    public void encode(Object value, ByteBuffer buffer) throws BinaryEncodingException {
        Collection<?> list = (Collection<?>) value;
        // The count encoder sets the prefix width; with a ByteEncoder a size above 255 keeps only
        // its low byte, while every element is still written.
        this.countEncoder_.encode( list.size(), buffer );
        for ( Object o : list ) {
            this.typeEncoder_.encode( o, buffer );
        }
    }

    @Override
    public Object decode(ByteBuffer buffer) throws BinaryEncodingException {
        Collection<Object> list = new ArrayList<>();

        // The count is read as a signed number. It is widened to a long as unsigned, since a
        // count is never negative.
        Number size = (Number) this.countEncoder_.decode( buffer );
        long count = size.longValue();
        // Example: a Byte of -1 becomes a count of 255.
        if ( size instanceof Byte ) {
            count &= 0xFFL;
        } else if ( size instanceof Short ) {
            count &= 0xFFFFL;
        } else if ( size instanceof Integer ) {
            count &= 0xFFFFFFFFL;
        }
        // A count of zero reads nothing further and returns an empty list.
        for ( long i = 0; i < count; i += 1 ) {
            list.add( this.typeEncoder_.decode( buffer ) );
        }

        return list;
    }

}
