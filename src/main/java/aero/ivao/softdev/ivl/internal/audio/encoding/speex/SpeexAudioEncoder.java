/*
 * Adapts the Speex encoder and decoder pair to AudioEncoder with fixed settings: five frames per
 * packet, quality 4 and an 8000 Hz sample rate. Decoded buffers hold five frames of 16-bit
 * samples, and encoded buffers are a fixed 100 bytes. A corrupt stream during decoding is rethrown
 * as AudioSubsystemException.
 */
package aero.ivao.softdev.ivl.internal.audio.encoding.speex;

import aero.ivao.softdev.ivl.internal.audio.encoding.AudioEncoder;
import aero.ivao.softdev.ivl.internal.audio.exceptions.AudioSubsystemException;

import java.io.StreamCorruptedException;

public class SpeexAudioEncoder extends AudioEncoder
{
    private static final int FRAMES_PER_PACKET = 5;
    private static final int QUALITY = 4;
    /**
     * This is passed as the bigEndian argument, so false selects the little-endian sample
     * conversions.
     */
    private static final boolean LITTLE_ENDIAN = false;
    /**
     * The encoder copies its output into an array this long, and longer output would make that
     * array copy throw.
     */
    private static final int ENCODED_SIZE = 100;

    private final SpeexEncoder encoder_;
    private final SpeexDecoder decoder_;

    public SpeexAudioEncoder () {
        encoder_ = new SpeexEncoder (FRAMES_PER_PACKET, QUALITY, LITTLE_ENDIAN);
        decoder_ = new SpeexDecoder (FRAMES_PER_PACKET, LITTLE_ENDIAN);
    }

    @Override @SuppressWarnings ("magicnumber")
     public int getSampleRate() {
        return 8000;
    }

    @Override
    public byte[] allocateDecodedBuffer() {
        // For a 160-sample frame this gives 320 bytes × 5 frames = 1600 bytes.
        return new byte[SpeexUtils.decodedByteArraySize (encoder_.getFrameSize()) * FRAMES_PER_PACKET];
    }

    @Override
    public byte[] allocateEncodedBuffer() {
        return new byte[ENCODED_SIZE];
    }

    @Override
    public byte[] encode(byte[] decoded, byte[] encoded) {
        encoder_.encode (decoded, encoded);
        // The byte count the Speex encoder returns is dropped, so callers get the whole array
        // whatever length was written.
        return encoded;
    }

    @Override
    public byte[] decode(byte[] encoded, int offset, int len, byte[] decoded) throws AudioSubsystemException {
        try {
            decoder_.decode (encoded, offset, len, decoded);
            return decoded;
        } catch (StreamCorruptedException e) {
            throw new AudioSubsystemException ("Decoding error: " + e.getMessage(), e);
        }
    }
}
