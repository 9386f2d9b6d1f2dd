/*
 * Hides a string by XORing each UTF-8 byte with a one-byte key and writing two lowercase hex
 * digits per byte; decode reverses this. The one-argument overloads share a fixed default key, so
 * both sides must use the same key.
 */
package aero.ivao.softdev.common.security;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PasswordHexCodec {
    private static final Logger logger = LoggerFactory.getLogger(PasswordHexCodec.class);

    public static String encode(String source) {
        return encode(source, (byte) 0x81);
    }

    public static String decode(String source) {
        return decode(source, (byte) 0x81);
    }

    public static String encode(String source, byte key) {
        byte[] pw = new byte[0];
        int buffer = 0;
        try {
            pw = source.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error("Password could not be encoded, missing UTF-8 conversion", e);
        }

        StringBuilder result = new StringBuilder(pw.length * 2);

        for (byte element : pw) {
            buffer = element ^ key;
            // Maps the signed result into 0–255 so %02x prints two digits. For example, 0x41 ^
            // 0x81 gives -64, and adding 256 gives 0xc0.
            if (buffer < 0) {
                buffer += 256;
            }
            result.append(String.format("%02x", buffer));
        }

        return result.toString();
    }

    public static String decode(String source, byte key) {
        // Integer division means an odd-length input drops its last character.
        byte[] result = new byte[source.length() / 2];

        try {
            for (int i = 0; i < source.length() / 2; i++) {
                int buffer = Integer.parseInt(source.substring(i * 2, i * 2 + 2), 16);
                // Shifts 128–255 back into the signed byte range, mirroring encode's adjustment.
                if (buffer > 127) {
                    buffer -= 256;
                }
                result[i] = (byte) (buffer ^ key);
            }

            return new String(result, "UTF-8");
        } catch (NumberFormatException e) {
            if (logger.isDebugEnabled()) {
                logger.debug("An number format error occured during decoding", e);
            }
        } catch (UnsupportedEncodingException e) {
            logger.error("Password could not be decoded, missing UTF-8 conversion", e);
        }

        // Reached only after a caught exception, so malformed hex such as "zz" yields an empty
        // string.
        return "";
    }
}
