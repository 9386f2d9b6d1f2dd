/*
 * Parses a compound item by scanning its FSPEC, giving each present COM, PSR, SSR or MDS subfield
 * the next single byte, then rereading the whole item into content_. getPolarisation relies on the
 * pos_PSR_ set by the last parse.
 */
package be.melsadex.sur.jAsterix.category34;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldCompound;

import java.io.DataInputStream;
import java.io.IOException;

public class Asterix34Item060 extends AbstractAsterixDatafieldCompound {
    private static final int I060_COM = 128;
    private static final int I060_PSR = 16;
    private static final int I060_SSR = 8;
    private static final int I060_MDS = 4;
    /**
     * Positions are offsets into content_; 0 marks an absent subfield because offset 0 holds the
     * FSPEC.
     */
    private int fspec_ = 0;
    private int pos_COM_ = 0;
    private int pos_PSR_ = 0;
    private int pos_SSR_ = 0;
    private int pos_MDS_ = 0;

    @Override
    public int parseItem(DataInputStream stream, int framePosition_, int maxLength) throws IOException {
        this.length_ = 0;
        this.framePosition_ = framePosition_;
        stream.mark(0);
        int d_ = stream.readUnsignedByte();
        this.fspec_ = d_ & 254;
        this.length_++;
        // skip the remaining FSPEC extension bytes
        while ((d_ & 1) == 1) {
            d_ = stream.readUnsignedByte();
            this.length_++;
        }
        // Example: first byte 0x14 (PSR and MDS) gives pos_PSR_ 1, pos_MDS_ 2 and length 3.
        if ((this.fspec_ & 128) == 0) {
            this.pos_COM_ = 0;
        } else {
            this.pos_COM_ = this.length_;
            this.length_++;
        }
        if ((this.fspec_ & 16) == 0) {
            this.pos_PSR_ = 0;
        } else {
            this.pos_PSR_ = this.length_;
            this.length_++;
        }
        if ((this.fspec_ & I060_SSR) == 0) {
            this.pos_SSR_ = 0;
        } else {
            this.pos_SSR_ = this.length_;
            this.length_++;
        }
        if ((this.fspec_ & I060_MDS) == 0) {
            this.pos_MDS_ = 0;
        } else {
            this.pos_MDS_ = this.length_;
            this.length_++;
        }
        // Rewinding to the mark makes content_ start with the FSPEC byte.
        stream.reset();
        stream.readFully(this.content_, 0, this.length_);
        return this.length_;
    }

    public final Asterix34Polarisation getPolarisation() {
        if (isPresent() && this.pos_PSR_ > 0) {
            // Bit 7 of the PSR byte indexes the enum: 0 gives LINEAR and 1 gives CIRCULAR.
            return Asterix34Polarisation.values()[(this.content_[this.pos_PSR_] >> 7) & 1];
        }
        return Asterix34Polarisation.NO_POL;
    }
}
