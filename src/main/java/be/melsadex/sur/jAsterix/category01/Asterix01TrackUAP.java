/*
 * Maps each data item of this record layout to one bit of a 32-bit FSPEC and lets the wrapped item
 * parse itself when that bit is set. Each constant owns one item object, gives it its text at
 * class initialisation and takes its mask from its declaration position. A caller passes the
 * assembled FSPEC to parseItem for each constant and uses the returned length to advance through
 * the stream. The other methods forward to the item and report what the last parse left there.
 */
package be.melsadex.sur.jAsterix.category01;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;
import be.melsadex.sur.jAsterix.AsterixUAPInterface;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericExplicitLength;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericFixedLength;
import be.melsadex.sur.jAsterix.datafields.AsterixDatafieldGenericVariableLength;
import be.melsadex.sur.jAsterix.datafields.AsterixFxBit;
import be.melsadex.sur.jAsterix.datafields.AsterixSpareItem;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Declaration order fixes each constant's FSPEC bit through ordinal(), so inserting, removing or
 * reordering constants moves the bit of every later item; FX01, FX02, FX03 and FX04 sit at
 * ordinals 7, 15, 23 and 31, the lowest bit of each FSPEC octet.
 */
public enum Asterix01TrackUAP implements AsterixUAPInterface {
    I010(new Asterix01Item010(), "Data Source Identifier, SAC/SIC code"),
    I020(new Asterix01Item020(), "Target Report Descriptor"),
    I161(new Asterix01Item161(), "Track/Plot number"),
    I040(new Asterix01Item040(), "Measured Position in Polar Coordinates"),
    I042(new Asterix01Item042(), "Calculated position in Cartesian Coordinates"),
    I200(new AsterixDatafieldGenericFixedLength(4), "Calculated Track Velocity in polar Coordinates"),
    I070(new Asterix01Item070(), "Mode-3/A Code in Octal Representation"),
    FX01(new AsterixFxBit(), "Field Extension Indicator (FX)"),
    I090(new Asterix01Item090(), "Mode-C Code in Binary Representation"),
    I141(new Asterix01Item141(), "Truncated Time-of-Day"),
    I130(new AsterixDatafieldGenericVariableLength(1, 1), "Radar Plot Characteristics"),
    I131(new AsterixDatafieldGenericFixedLength(1), "Received Power"),
    I120(new AsterixDatafieldGenericFixedLength(1), "Measured Radial Doppler Speed"),
    I170(new Asterix01Item170(), "Track Status"),
    I210(new AsterixDatafieldGenericVariableLength(1, 1), "Track Quality"),
    FX02(new AsterixFxBit(), "Field Extension Indicator (FX)"),
    I050(new AsterixDatafieldGenericFixedLength(2), "Mode-2 Code in Octal Representation"),
    I080(new AsterixDatafieldGenericFixedLength(2), "Mode-3/A Code Confidence Indicator"),
    I100(new AsterixDatafieldGenericFixedLength(4), "Mode-C Code and Confidence Indicator"),
    I060(new AsterixDatafieldGenericFixedLength(2), "Mode-2 Code Confidence Indicator"),
    I030(new AsterixDatafieldGenericVariableLength(1, 1), "Warning/Error Conditions"),
    I_SP(new AsterixDatafieldGenericExplicitLength(), "Special Purpose Field"),
    IRFS(new AsterixSpareItem(), "Reserved for Random Field Sequencing (RFS) Indicator (RS-bit)"), // Spare
    FX03(new AsterixFxBit(), "Field Extension Indicator (FX)"),
    I150(new AsterixDatafieldGenericFixedLength(1), "Presence of X-Pulse"),
    //Spare
    I_23(new AsterixSpareItem(), "Spare"),
    I_24(new AsterixSpareItem(), "Spare"),
    I_25(new AsterixSpareItem(), "Spare"),
    I_26(new AsterixSpareItem(), "Spare"),
    I_27(new AsterixSpareItem(), "Spare"),
    I_28(new AsterixSpareItem(), "Spare"),
    FX04(new AsterixFxBit(), "Field Extension Indicator (FX)");

    /**
     * Four octets give 32 mask bits, one per constant; the constructor's shift stays non-negative
     * only while the constant count does not exceed 8 times this value.
     */
    public static final int MAXFSPECSIZE = 4;
    /**
     * One item object per constant for the whole program, so its presence, length and content are
     * overwritten by every parse.
     */
    private final AbstractAsterixItem item_;
    private final long fspecValue_;

    Asterix01TrackUAP(AbstractAsterixItem item, String text) {
        item_ = item;
        item_.setText(text);
        // Reading MAXFSPECSIZE inside an enum constructor is allowed because it is a compile-time
        // constant. Example: I010, ordinal 0, gets 1L << 31 = 0x80000000; FX01, ordinal 7, gets 1L
        // << 24 = 0x01000000; FX04, ordinal 31, gets 1.
        fspecValue_ = 1L << (8 * Asterix01TrackUAP.MAXFSPECSIZE - ordinal() - 1);
    }

    @Override
    public final AbstractAsterixItem getItem() {
        return item_;
    }

    @Override
    public final int parseItem(DataInputStream dis, int startPosInPacket, int maxLength, long fspec) throws IOException {
        // Presence is reset on each call, clearing a flag left from the previous record; because
        // the mask is a long, bit 31 stays positive, so the > 0 test also works for I010.
        item_.setPresent((fspec & getFspecValue()) > 0);
        if (item_.isPresent()) {
            item_.parseItem(dis, startPosInPacket, maxLength);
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
