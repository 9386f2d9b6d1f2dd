/*
 * Lists the category 01 plot items in the order their presence bits occupy the FSPEC, each
 * constant holding one shared item instance and its description. A constant's declaration position
 * fixes its FSPEC bit, so reordering or inserting constants changes which item each bit selects.
 * The record parser builds a left-aligned FSPEC, then calls parseItem on every constant in
 * declaration order. It adds each returned length to a running frame position, so items are read
 * in stream order. Item instances are reused for every record, so their content and presence
 * reflect only the last parse.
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

public enum Asterix01PlotUAP implements AsterixUAPInterface {
    I010(new Asterix01Item010(),"Data Source Identifier, SAC/SIC code"),
    I020(new Asterix01Item020(),"Target Report Descriptor"),
    I040(new Asterix01Item040(),"Measured Position in Polar Coordinates"),
    I070(new Asterix01Item070(),"Mode-3/A Code in Octal Representation"),
    I090(new Asterix01Item090(),"Mode-C Code in Binary Representation"),
    I130(new AsterixDatafieldGenericVariableLength(1, 1),"Radar Plot Characteristics"),
    I141(new Asterix01Item141(),"Truncated Time-of-Day"),
    FX01(new AsterixFxBit(),"Field Extension Indicator (FX)"),
    I050(new AsterixDatafieldGenericFixedLength(2),"Mode-2 Code in Octal Representation"),
    I120(new AsterixDatafieldGenericFixedLength(1),"Measured Radial Doppler Speed"),
    I131(new AsterixDatafieldGenericFixedLength(1),"Received Power"),
    I080(new AsterixDatafieldGenericFixedLength(2),"Mode-3/A Code Confidence Indicator"),
    I100(new AsterixDatafieldGenericFixedLength(4),"Mode-C Code and Confidence Indicator"),
    I060(new AsterixDatafieldGenericFixedLength(2),"Mode-2 Code Confidence Indicator"),
    I030(new AsterixDatafieldGenericVariableLength(1, 1),"Warning/Error Conditions"),
    FX02(new AsterixFxBit(),"Field Extension Indicator (FX)"),
    I150(new AsterixDatafieldGenericFixedLength(1),"Presence of X-Pulse"),
    I_16(new AsterixSpareItem(),"Spare"),
    I_17(new AsterixSpareItem(),"Spare"),
    I_18(new AsterixSpareItem(),"Spare"), 
    I_19(new AsterixSpareItem(),"Spare"),
    I_SP(new AsterixDatafieldGenericExplicitLength(),"Special Purpose Field"),
    IRFS(new AsterixSpareItem(),"Reserved for Random Field Sequencing (RFS) Indicator (RS-bit)"),
    FX03(new AsterixFxBit(),"Field Extension Indicator (FX)");

    /**
     * Three FSPEC octets give 24 bits, one per constant declared above, including the three FX
     * bits.
     */
    public static final int MAXFSPECSIZE = 3;

    private final AbstractAsterixItem item_;
    private final long fspecValue_;

    private Asterix01PlotUAP(AbstractAsterixItem item, String text) {
        item_ = item;
        item_.setText(text);
        // Example: I010 at ordinal 0 gets 1 << 23 = 0x800000, FX01 at ordinal 7 gets 0x010000 (low
        // bit of the first octet), and I150 at ordinal 16 gets 0x80.
        fspecValue_ = (long) 1 << ((MAXFSPECSIZE * 8) - this.ordinal() - 1); // bit of this item within the FSPEC
    }

    @Override
    public final AbstractAsterixItem getItem() {
        return item_;
    }

    @Override
    public final int parseItem(DataInputStream stream, int startPosition, int endPosition, long fspec) throws IOException {
        // Presence is reset on every call, so an item parsed in an earlier record reads as absent
        // when its bit is clear.
        this.item_.setPresent((fspec & getFspecValue()) > 0);
        if (this.item_.isPresent()) {
            this.item_.parseItem(stream, startPosition, endPosition);
            // The returned length lets the caller advance past this item's bytes to the next
            // present item.
            return this.item_.getLength();
        } else { 
            return 0; // no new position, since item was not present
        }
    }

    @Override
    public final long getFspecValue() {
        return fspecValue_;
    }
    @Override
    public final int getMaxFspecSize(){
        return MAXFSPECSIZE;
    }
    @Override
    public final boolean isPresent() {
        return this.item_.isPresent();
    }
    @Override
    public final boolean isFxBit() {
        return this.item_.isFxBit();
    }
    @Override
    public final int getLength(){
        return this.item_.getLength();
    }
    @Override
    public byte[] getContent() {
        return item_.getContent();
    }
    @Override
    public final int getFramePosition(){
        return this.item_.getFramePosition();
    }
    @Override
    public String text(){
        return this.item_.text();
    }
}
