/*
 * Decodes one Speex packet of several narrowband frames into 16-bit PCM bytes. The constructor
 * sets up the bit reader and the decoder with perceptual enhancement off, and sizes a float
 * scratch buffer. decode resets the bit reader and loads the packet. It then decodes one frame at
 * a time into the scratch buffer and converts each frame into its own slot of the output array.
 */
package aero.ivao.softdev.ivl.internal.audio.encoding.speex;

import aero.ivao.softdev.ivl.internal.audio.AudioUtils;

import java.io.StreamCorruptedException;

import org.xiph.speex.Bits;
import org.xiph.speex.NbDecoder;

public class SpeexDecoder
{
    private final Bits bits_;
    private final NbDecoder decoder_;
    private final boolean bigEndian_;
    private final int byteFrameSize_;
    private final int floatFrameSize_;
    private final int framesPerPacket_;
    /**
     * Sized for all frames, but each decode call fills and converts only the first frame's worth.
     */
    private final float[] floatBuffer_;

    public SpeexDecoder(int framesPerPacket, boolean bigEndian) {
        bigEndian_ = bigEndian;
        bits_ = new Bits();
        bits_.init();
        decoder_ = new NbDecoder();
        decoder_.nbinit();
        decoder_.setPerceptualEnhancement (false);
        byteFrameSize_ = SpeexUtils.decodedByteArraySize(decoder_.getFrameSize());
        floatFrameSize_ = SpeexUtils.decodedFloatArraySize(decoder_.getFrameSize());
        framesPerPacket_ = framesPerPacket;
        floatBuffer_ = new float[floatFrameSize_ * framesPerPacket_];
    }

    public void decode(byte[] encoded, int offset, int len, byte[] decoded) throws StreamCorruptedException {
        // Reset before reading so that bits left over from the previous packet are not decoded.
        bits_.init();
        bits_.read_from(encoded, offset, len);

        for (int frame=0; frame<framesPerPacket_; frame++) {
            decoder_.decode(bits_, floatBuffer_);
            if (bigEndian_) {
                // Frame n lands at byte offset n × byteFrameSize_, e.g. frame 2 of 320-byte frames
                // starts at byte 640.
                AudioUtils.toByteArrayBigEndian(floatBuffer_, 0, floatFrameSize_, decoded, frame * byteFrameSize_);
            } else {
                AudioUtils.toByteArrayLittleEndian(floatBuffer_, 0, floatFrameSize_, decoded, frame * byteFrameSize_);
            }
        }
    }
}
