/*
 * Manages one range of transponder codes whose values are ints written with octal digits, e.g.
 * 1277. Every valid code in the range is a key in a time map, where 0 means never used.
 * allocateCode hands out codes that were never used or were used more than reuseInterval seconds
 * ago, and markUsed stamps a code with the current time.
 */
package ixleria.ssr;

import aero.ivao.softdev.ivac.ixleria.Ixleria;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.slf4j.LoggerFactory;

public class SsrCodeBlock {
    private String blockId;
    private int firstCode;
    private int lastCode;
    private int reuseInterval;

    private int codeCount = 0;
    private Random random = new Random();
    private Map<Integer, Long> lastUsed = new LinkedHashMap<>(); // Code -> last used time
    /**
     * Keys of lastUsed in ascending order, so a random index can pick a code in constant time.
     */
    Integer[] codes = new Integer[0];

    public SsrCodeBlock(String blockId, int firstCode, int lastCode, int reuseInterval) {
        this.blockId = blockId;
        this.firstCode = firstCode;
        this.lastCode = lastCode;
        this.reuseInterval = reuseInterval;
        initCodes();
    }

    public String getBlockId() {
        return blockId;
    }

    public int getReuseInterval() {
        return reuseInterval;
    }

    /**
     * Makes five random picks, then scans in ascending order, and returns -1 if every code was
     * used within the reuse interval.
     */
    public int allocateCode() {
        int attempts = 5;
        // Pick random code, if fails we have some more attempts to allocate...
        while(attempts-- > 0) {
            int randomCode = pickRandomCode();
            if(isCodeFree(randomCode)) {
                return randomCode;
            }
            LoggerFactory.getLogger(getClass()).info("SSR code not free: {}", String.format("%04d", randomCode));
        }
        // Brute force all the codes
        for (Integer code : lastUsed.keySet()) {
            if(isCodeFree(code)) {
                return code;
            }
            LoggerFactory.getLogger(getClass()).info("SSR code not free: {}", String.format("%04d", code));
        }
        return -1;
    }

    private int pickRandomCode() {
        // An empty range (firstCode above lastCode) gives codeCount 0, and nextInt(0) then throws
        // IllegalArgumentException.
        return codes[random.nextInt(codeCount)];
    }

    private boolean isCodeFree(int code) {
        // Only called with keys of lastUsed, so get never returns null here.
        long lastUsedTime = lastUsed.get(code);
        // Age is in whole seconds and must be strictly above the interval: with an interval of 60,
        // a code used 61 s ago is free and one used 60 s ago is not.
        int age = lastUsedTime == 0 ? 0 : (int)(now() - lastUsedTime) / 1000;
        return lastUsedTime == 0 || age > getReuseInterval();
    }

    @Override
    public String toString() {
        return blockId;
    }

    public boolean isInRange(int code) {
        return code >= firstCode && code <= lastCode;
    }

    public boolean markUsed(int code) {
        if (isInRange(code)) {
            // replace stamps only existing keys and returns the previous time, so the result is
            // true only for an in-range code that is not a key, such as 1208.
            return lastUsed.replace(code, now()) == null;
        }
        return false;
    }

    // Prepares map containing codes preserving order - from first (min) to last (max)
    private void initCodes() {
        codeCount = 0;
        // Converting to decimal lets the loop visit only valid octal codes, e.g. 1200..1277
        // becomes 640..703, which is 64 codes.
        int decimalBegin = octalToDecimal(firstCode);
        int decimalEnd = octalToDecimal(lastCode);

        for (int i = decimalBegin; i <= decimalEnd; i++) {
            lastUsed.put(decimalToOctal(i), 0L);
            codeCount++;
        }
        codes = lastUsed.keySet().toArray(new Integer[lastUsed.size()]);
        LoggerFactory.getLogger(Ixleria.class).debug("IXLERIA: SSR code block created: {} begin={} end={} size={}",
                blockId, decimalBegin, decimalEnd, lastUsed.size());
    }

    // Returns current time in milliseconds
    private long now() {
        return System.currentTimeMillis();
    }

    private int octalToDecimal(int octal) {
        int decimal=0;
        for(int i=0; octal!=0; i++) {
            // Each decimal digit is read as an octal digit, e.g. 17 gives 1*8+7 = 15; digits 8 and
            // 9 are not rejected.
            decimal+=(octal%10)*(int)Math.pow(8,i);
            octal/=10;
        }
        return decimal;
    }

    private int decimalToOctal(int decimal) {
        int octal=0;
        for(int i=0; decimal!=0; i++) {
            // The inverse of octalToDecimal, e.g. 15 gives 17.
            octal+=(decimal%8)*(int)Math.pow(10,i);
            decimal/=8;
        }
        return octal;
    }
}
