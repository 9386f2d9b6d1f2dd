/*
 * Contract for writing one value at a buffer's position and reading it back, advancing the
 * position.
 */
package aero.ivao.softdev.ivl.internal.binary.encoding;

import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import java.nio.ByteBuffer;

public interface Encoder {

    public void encode(Object value, ByteBuffer buffer) throws BinaryEncodingException;

    public Object decode(ByteBuffer buffer) throws BinaryEncodingException;

}
