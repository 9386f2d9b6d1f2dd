package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Writes the string's bytes followed by a zero byte; a null string is written as the zero byte
 * alone. Reading stops at the zero byte or at the end of the buffer.
 */
public class ZeroTerminatedStringEncoder implements Encoder {

    /**
     * A value that is not a String fails the cast. The put calls throw BufferOverflowException
     * when the buffer lacks room for the bytes plus the terminator.
     */
    @Override
    public void encode(Object value, ByteBuffer buffer) throws BinaryEncodingException {
        if ( value != null ) {
            // ISO-8859-1 gives one byte per char, so "ABC" takes 4 bytes with the zero. Chars
            // outside it become the charset's replacement byte, and a char 0 inside the string
            // ends it early on reading.
            buffer.put( ((String) value).getBytes( StandardCharsets.ISO_8859_1 ) );
        }
        buffer.put( (byte) 0 );
    }

    @Override
    public Object decode(ByteBuffer buffer) throws BinaryEncodingException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while ( buffer.hasRemaining() ) {
            byte b = buffer.get();
            if ( b == 0 ) {
                break;
            }
            bytes.write( b );
        }
        return new String( bytes.toByteArray(), StandardCharsets.ISO_8859_1 );
    }

}
