/*
 * Gives buffer lengths for one frame: two bytes per 16-bit sample and one float per sample.
 */
package aero.ivao.softdev.ivl.internal.audio.encoding.speex;

public class SpeexUtils
{
    public static int decodedByteArraySize(int frameSize) {
        return frameSize * 2;
    }

    public static int decodedFloatArraySize(int frameSize) {
        return frameSize;
    }
}
