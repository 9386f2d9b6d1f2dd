/*
 * Converts between 16-bit signed PCM byte arrays and float sample arrays in either byte order. The
 * floats hold raw sample values in -32768..32767 and are not normalised. Byte-to-float methods
 * take srcLen in bytes and produce srcLen/2 floats, while float-to-byte methods take srcLen in
 * samples and write two bytes each.
 */
package aero.ivao.softdev.ivl.internal.audio;

public class AudioUtils
{
    public static void toFloatArrayLittleEndian(byte[] bytes, int srcOffset, int srcLen, float[] floats, int destOffset) {
        assert floats.length >= srcLen / 2;
        for (int i=0; i<srcLen/2; i++) {
            final int bi = srcOffset + i*2;
            // The low byte is masked to unsigned and the high byte keeps its sign, e.g. bytes
            // 0x00,0xFF give 0 | (-1<<8) = -256.
            floats[destOffset + i] = (bytes[bi] & 0xff) | (bytes[bi+1]<<8);
        }
    }

    public static void toFloatArrayBigEndian(byte[] bytes, int srcOffset, int srcLen, float[] floats, int destOffset) {
        assert floats.length >= srcLen / 2;
        for (int i=0; i<srcLen/2; i++) {
            final int bi = srcOffset + i*2;
            floats[destOffset + i] = (bytes[bi]<<8) | (bytes[bi+1] & 0xff);
        }
    }

    public static void toByteArrayLittleEndian(float[] floats, int srcOffset, int srcLen, byte[] bytes, int destOffset) {
        // The assert requires the byte array to match the whole float array exactly, not just room
        // for srcLen samples.
        assert bytes.length == floats.length * 2;
        for (int i=0; i<srcLen; i++) {
            final int fi = srcOffset + i;
            // Clamping is written back into the caller's float array, e.g. 40000.0 becomes 32767
            // before rounding.
            floats [fi] = Math.min(32767f, Math.max(-32768f, floats[fi]));
            final int rawInt = Math.round(floats[fi]);
            final int bi = destOffset + i*2;
            bytes[bi]   = (byte) (rawInt & 0xff);
            bytes[bi+1] = (byte) ((rawInt >> 8) & 0xff);
        }
    }

    public static void toByteArrayBigEndian(float[] floats, int srcOffset, int srcLen, byte[] bytes, int destOffset) {
        assert bytes.length == floats.length * 2;
        for (int i=0; i<srcLen; i++) {
            final int fi = srcOffset + i;
            floats [fi] = Math.min(32767f, Math.max(-32768f, floats[fi]));
            final int rawInt = Math.round(floats[fi]);
            final int bi = destOffset + i*2;
            // High byte first; the & 0xff keeps only eight bits, so -256 becomes bytes 0xFF,0x00.
            bytes[bi]   = (byte) ((rawInt >> 8) & 0xff);
            bytes[bi+1] = (byte) (rawInt & 0xff);
        }
    }
}
