/*
 * Defines the codec contract shared by capture and playback: a sample rate, buffer allocators
 * sized per packet, and encode/decode of whole packets.
 */
package aero.ivao.softdev.ivl.internal.audio.encoding;

import aero.ivao.softdev.ivl.internal.audio.exceptions.AudioSubsystemException;

public abstract class AudioEncoder {
    public abstract int getSampleRate();

    public abstract byte[] allocateDecodedBuffer();
    public abstract byte[] allocateEncodedBuffer();

    /**
     * Each call allocates a fresh encoded buffer, so no two returned packets share an array.
     */
    public final byte[] encode(byte[] decoded) {
        return encode(decoded, allocateEncodedBuffer ());
    }

    public abstract byte[] encode(byte[] decoded, byte[] encoded);
    public abstract byte[] decode(byte[] encoded, int offset, int len, byte[] decoded) throws AudioSubsystemException;
}
