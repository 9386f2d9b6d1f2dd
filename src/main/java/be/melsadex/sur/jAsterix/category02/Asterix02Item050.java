/*
 * Holds a variable-length status item read in one-octet parts and offers two sets of accessors
 * that read the same first octet under different bit layouts. Bits 0x08 and 0x02 each feed one
 * accessor in each set, so which set applies is up to the caller. Absent items give 0, an empty
 * string, or a fixed boolean that differs between the sets.
 */
package be.melsadex.sur.jAsterix.category02;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldVariableLength;

public class Asterix02Item050 extends AbstractAsterixDatafieldVariableLength {

    public Asterix02Item050() {
        super(1, 1);
    }

    /**
     * 0 => Channel not used
     * 1 => Channel A
     * 2 => Channel B
     */
    public int getThalesChannel() {
        // Bit 0x40 gives 0 or 1, and adding 1 yields 1 or 2; 0 comes only from an absent item.
        return isPresent() ? ((content_[0x00] & 0x40) >> 6) + 1 : 0;
    }

    /**
     * 0 => GO
     * 1 => NOGO
     */
    public boolean getThalesNoGo() {
        // When the item is absent, these flag accessors return true, unlike the alarm accessors
        // below, which return false.
        return isPresent() ? (content_[0x00] & 0x20) != 0 : true;
    }

    /**
     * 0 => ON
     * 1 => OFF
     */
    public boolean getThalesPsrOk() {
        return isPresent() ? (content_[0x00] & 0x10) == 0 : true;
    }

    /**
     * 0 => ON
     * 1 => OFF
     */
    public boolean getThalesSsrOk() {
        return isPresent() ? (content_[0x00] & 0x08) == 0 : true;
    }

    /**
     * 0 => OFF
     * 1 => ON
     */
    public boolean getThalesGpsOk() {
        return isPresent() ? (content_[0x00] & 0x02) != 0 : true;
    }

    /**
     * "A" or "B"
     */
    public String getASR9ChannelPsrString() {
        // The channel bit sits in the second octet, which is read only when getLength() exceeds 1,
        // so a one-octet item yields an empty string.
        if (!isPresent() || getLength() <= 1) {
            return "";
        } else {
            return (((content_[0x01] & 0x80) >> 7) == 0) ? "B" : "A";
        }
    }

    /**
     * 1 => Channel A
     * 2 => Channel B
     */
    public int getASR9ChannelPsr() {
        if (!isPresent() || getLength() <= 1) {
            return 0;
        } else {
            // Bit 0x80 set means A and maps to 1; clear means B and maps to 2.
            return (((content_[0x01] & 0x80) >> 7) == 0) ? 2 : 1;
        }
    }

    /**
     * "A" or "B"
     */
    public String getASR9ChannelPostProcessorString() {
        if (!isPresent()) {
            return "";
        } else {
            return ((content_[0x00] & 0x02) == 0) ? "B" : "A";
        }
    }

    /**
     * 1 => Channel A
     * 2 => Channel B
     */
    public int getASR9ChannelPostProcessor() {
        if (!isPresent()) {
            return 0;
        } else {
            return ((content_[0x00] & 0x02) == 0) ? 2 : 1;
        }
    }

    /**
     * 1 => Channel A
     * 2 => Channel B
     */
    public int getASR9ChannelInterrogator() {
        if (!isPresent()) {
            return 0;
        } else {
            return ((content_[0x00] & 0x04) == 0) ? 2 : 1;
        }
    }

    /**
     * 1 => Channel A
     * 2 => Channel B
     */
    public int getASR9ChannelDPS() {
        if (!isPresent()) {
            return 0;
        } else {
            return ((content_[0x00] & 0x08) == 0) ? 2 : 1;
        }
    }

    public boolean getASR9AlarmPSR() {
        // The non-short-circuit & reads the octet even when the item is absent, but the result is
        // false then.
        return isPresent() & ((content_[0x00] & 0x10) != 0);
    }

    public boolean getASR9AlarmMSSR() {
        return isPresent() & ((content_[0x00] & 0x20) != 0);
    }

    public boolean getASR9AlarmInputOverload() {
        return isPresent() & ((content_[0x00] & 0x40) != 0);
    }

    public boolean getASR9AlarmCPME() {
        return isPresent() & ((content_[0x00] & 0x80) != 0);
    }
}
