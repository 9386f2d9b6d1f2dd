/*
 * Encodes a PCM buffer holding several frames into one Speex narrowband packet. Settings are fixed
 * at construction: complexity 6, VAD off, and the caller's quality, which is asserted to be 1..10.
 * Each encode resets the bit writer and converts each frame's bytes to floats in a scratch buffer.
 * Every frame is fed into the same bit stream, whose buffer is then copied into the caller's
 * array.
 */
package aero.ivao.softdev.ivl.internal.audio.encoding.speex;

import aero.ivao.softdev.ivl.internal.audio.AudioUtils;

import org.xiph.speex.Bits;
import org.xiph.speex.Encoder;
import org.xiph.speex.NbEncoder;

public class SpeexEncoder
{
    private final Bits bits_;
    private final Encoder encoder_;
    private final boolean bigEndian_;
    private final int byteFrameSize_;
    private final int floatFrameSize_;
    private final int framesPerPacket_;
    /**
     * Sized for all frames, although each conversion fills only the first frame's worth.
     */
    private final float[] floatBuffer_;

    public SpeexEncoder(int framesPerPacket, int quality, boolean bigEndian) {
        assert quality > 0;
        assert quality <= 10;
        bigEndian_ = bigEndian;
        bits_ = new Bits ();
        bits_.init();
        encoder_ = new NbEncoder ();
        ((NbEncoder) encoder_).nbinit();
        encoder_.setBitRate (128);
        encoder_.setComplexity (6);
        encoder_.setQuality (quality);
        encoder_.setVad (false);
        byteFrameSize_ = SpeexUtils.decodedByteArraySize (encoder_.getFrameSize ());
        floatFrameSize_ = SpeexUtils.decodedFloatArraySize (encoder_.getFrameSize());
        framesPerPacket_ = framesPerPacket;
        floatBuffer_ = new float[floatFrameSize_ * framesPerPacket];
    }

    public int getFrameSize() {
        return encoder_.getFrameSize();
    }

    public int encode(byte[] decoded, byte[] encoded) {
        bits_.init();
        for (int frame=0; frame<framesPerPacket_; frame++) {
            if (bigEndian_) {
                // The source offset moves one frame per pass, while the destination is always the
                // start of the scratch buffer.
                AudioUtils.toFloatArrayBigEndian(decoded, frame * byteFrameSize_, byteFrameSize_, floatBuffer_, 0);
            } else {
                AudioUtils.toFloatArrayLittleEndian(decoded, frame * byteFrameSize_, byteFrameSize_, floatBuffer_, 0);
            }
            encoder_.encode (bits_, floatBuffer_);
        }
        // The returned byte count is the stream's current length, and encoded must be at least
        // this long or arraycopy throws.
        int size = bits_.getBufferSize();
        System.arraycopy (bits_.getBuffer(), 0, encoded, 0, size);
        return size;
    }
}
