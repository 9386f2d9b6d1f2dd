/*
 * Encodes four packets of a continuous 440 Hz sine through SpeexAudioEncoder and decodes each one.
 * The last decoded packet is then compared with the last input packet by a single-frequency
 * strength measure. The tone must keep its strength within 30 percent, and its second harmonic
 * must stay under a tenth of it.
 */
package aero.ivao.softdev.ivl.internal.audio.encoding.speex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aero.ivao.softdev.ivl.internal.audio.exceptions.AudioSubsystemException;

import org.junit.jupiter.api.Test;

class SpeexAudioEncoderTest {

    private static final double TONE_HZ = 440;

    /**
     * Strength of one frequency in 16-bit little-endian samples, whatever its phase.
     */
    private static double strength(byte[] pcm, double hz, int rate) {
        // A one-bin discrete Fourier sum. Combining the sine and cosine correlations with hypot
        // means a phase shift from the codec does not change the result.
        double sin = 0;
        double cos = 0;
        for (int i = 0; i < pcm.length / 2; i++) {
            // Little-endian: the low byte is masked to stop sign extension, the high byte keeps
            // its sign, and the short cast gives the signed sample.
            double value = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
            sin += value * Math.sin(2 * Math.PI * hz * i / rate);
            cos += value * Math.cos(2 * Math.PI * hz * i / rate);
        }
        return Math.hypot(sin, cos);
    }

    @Test
    void encodesAndDecodesATone() throws AudioSubsystemException {
        SpeexAudioEncoder codec = new SpeexAudioEncoder();
        int rate = codec.getSampleRate();
        byte[] pcm = codec.allocateDecodedBuffer();
        byte[] decoded = codec.allocateDecodedBuffer();

        // Four packets of the tone in a row, so the codec's start-up delay has passed by the last
        // one, which is the one measured.
        for (int packet = 0, sample = 0; packet < 4; packet++) {
            for (int i = 0; i < pcm.length / 2; i++, sample++) {
                // The sample counter runs on across packets, so the tone has no phase jump at
                // packet edges. The 8000 amplitude keeps the peak well inside the 16-bit range.
                short value = (short) (8000 * Math.sin(2 * Math.PI * TONE_HZ * sample / rate));
                pcm[2 * i] = (byte) value;
                pcm[2 * i + 1] = (byte) (value >> 8);
            }

            byte[] encoded = codec.encode(pcm);
            // Every packet of this tone encodes to exactly 100 bytes.
            assertEquals(100, encoded.length);
            codec.decode(encoded, 0, encoded.length, decoded);
        }

        double ratio = strength(decoded, TONE_HZ, rate) / strength(pcm, TONE_HZ, rate);
        assertTrue(ratio > 0.7 && ratio < 1.3, "tone kept at " + ratio);
        assertTrue(strength(decoded, 2 * TONE_HZ, rate) < 0.1 * strength(decoded, TONE_HZ, rate));
    }
}
