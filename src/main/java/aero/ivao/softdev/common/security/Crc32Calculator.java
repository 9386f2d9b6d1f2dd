/*
 * Computes a table-driven CRC-32 over ByteBuffer contents using polynomial 0xedb88320. Each update
 * call folds more bytes into the stored value, so successive calls extend one checksum until reset
 * sets it back to zero.
 */
package aero.ivao.softdev.common.security;

import java.nio.ByteBuffer;

/**
 * CRC 32 calculation.
 */
public class Crc32Calculator {
    private int crc = 0;

    // CRC table
    private static final int[] crcTable = buildTable();

    /**
     * buildTable builds the CRC table for polynomial 0xedb88320
     * 
     * @return the crc table
     */
    private static int[] buildTable() {
        int[] table = new int[256];
        for (int n = 0; n < 256; n++) {
            int c = n;
            int k = 8;
            while (--k >= 0) {
                if ((c & 1) != 0)
                    c = 0xedb88320 ^ (c >>> 1);
                else
                    c = c >>> 1;
            }
            table[n] = c;
        }
        return table;
    }

    public int getCrc() {
        return crc;
    }

    public void reset() {
        crc = 0;
    }

    public void update(ByteBuffer buf) {
        // The value is inverted on entry and exit, so a stored 0 acts as the all-ones start
        // register and separate chunks chain into one CRC.
        int crcValue = ~crc;

        // This consumes the buffer up to its limit, so callers must rewind or duplicate it to read
        // it again.
        while (buf.position() < buf.limit()) {
            crcValue = ((crcValue >>> 8) ^ (crcTable[((crcValue) ^ buf.get()) & 0xff]));
        }

        crc = ~crcValue;
    }
}
