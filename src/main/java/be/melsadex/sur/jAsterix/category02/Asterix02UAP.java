/*
 * Describes the data items of this category in transmission order, each constant wrapping one item
 * object and a 16-bit FSPEC mask derived from its position. Asterix02 iterates values() and calls
 * parseItem with the assembled FSPEC, so declaration order sets both the mask and the order in
 * which items are read from the stream. The remaining methods forward to the wrapped item and
 * report the state the last parse left there.
 */
package be.melsadex.sur.jAsterix.category02;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;
import be.melsadex.sur.jAsterix.AsterixUAPInterface;
import be.melsadex.sur.jAsterix.category34.Asterix02Item000;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericExplicitLength;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericFixedLength;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericRepetitive;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericVariableLength;
import be.melsadex.sur.jAsterix.datafields.AsterixFxBit;

import java.io.DataInputStream;
import java.io.IOException;

public enum Asterix02UAP implements AsterixUAPInterface {
    I010(new Asterix02Item010(), "Data Source Identifier, SAC/SIC code"),
    I000(new Asterix02Item000(), "Message type"),
    I020(new Asterix02Item020(), "Sector number"),
    I030(new Asterix02Item030(), "Time-of-Day"),
    I041(new Asterix02Item041(), "Antenna Rotation Period"),
    I050(new Asterix02Item050(), "Station Configuration Status"),
    I060(new AsterixDatafieldGenericVariableLength(1, 1), "Station Processing Mode"),
    FX01(new AsterixFxBit(), "Field Extension Indicator (FX)"),
    I070(new AsterixDatafieldGenericRepetitive(2), "Plot Count Values"),
    I100(new AsterixDatafieldGenericFixedLength(8), "Dynamic Window - Type 1"),
    I090(new AsterixDatafieldGenericFixedLength(2), "Collimation Error"),
    I080(new AsterixDatafieldGenericVariableLength(1, 1), "Warning/Error Conditions"),
    I_RE(new AsterixDatafieldGenericExplicitLength(), "Reserved Expansion Field"),
    I_SP(new AsterixDatafieldGenericExplicitLength(), "Special Purpose Field"),
    FX02(new AsterixFxBit(), "Field Extension Indicator (FX)");

    /**
     * Two octets give 16 mask bits; the constructor's shift stays non-negative only while there
     * are at most 16 constants.
     */
    public static final int MAXFSPECSIZE = 2;
    /**
     * A single item object per constant, shared by every Asterix02 instance.
     */
    private final AbstractAsterixItem item_;
    private final long fspecValue_;

    Asterix02UAP(AbstractAsterixItem item, String text) {
        item_ = item;
        item_.setText(text);
        // Example: I010, ordinal 0, gets 1L << 15 = 0x8000; FX01, ordinal 7, gets 0x0100; I070,
        // ordinal 8, gets 0x0080.
        fspecValue_ = 1L << (8 * Asterix02UAP.MAXFSPECSIZE - ordinal() - 1);
    }

    @Override
    public final AbstractAsterixItem getItem() {
        return item_;
    }

    @Override
    public final int parseItem(DataInputStream dis, int startPosInPacket, int maxLength, long fspec) throws IOException {
        // Presence is rewritten on each call, clearing a flag left from the previous record.
        item_.setPresent((fspec & getFspecValue()) > 0);
        if (item_.isPresent()) {
            item_.parseItem(dis, startPosInPacket, maxLength);
            // Asterix02 adds this length to its position; an absent item contributes 0.
            return item_.getLength();
        }
        return 0;
    }

    @Override
    public final long getFspecValue() {
        return fspecValue_;
    }

    @Override
    public final int getMaxFspecSize() {
        return MAXFSPECSIZE;
    }

    @Override
    public final boolean isPresent() {
        return item_.isPresent();
    }

    @Override
    public final boolean isFxBit() {
        return item_.isFxBit();
    }

    @Override
    public final int getLength() {
        return item_.getLength();
    }

    @Override
    public byte[] getContent() {
        return item_.getContent();
    }

    @Override
    public final int getFramePosition() {
        return item_.getFramePosition();
    }

    @Override
    public String text() {
        return item_.text();
    }
}
