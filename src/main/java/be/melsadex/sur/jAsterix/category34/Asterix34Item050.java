/*
 * Parses a compound item by scanning its FSPEC bytes, working out where the COM, PSR, SSR and MDS
 * subfields sit, then rereading the whole item, FSPEC included, into content_. Only the first
 * FSPEC byte is kept as a presence mask; extension bytes are counted but not decoded. The getters
 * test that mask before reading a subfield byte, so an absent item or subfield gives false, 0, or
 * 2 for DPC.
 */
package be.melsadex.sur.jAsterix.category34;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldCompound;

import java.io.DataInputStream;
import java.io.IOException;

public class Asterix34Item050 extends AbstractAsterixDatafieldCompound {
    private static final int I050_COM = 128;
    private static final int I050_PSR = 16;
    private static final int I050_SSR = 8;
    private static final int I050_MDS = 4;
    /**
     * Offsets of each subfield byte within content_; 0 means absent, since offset 0 always holds
     * the FSPEC.
     */
    private int comByte = 0;
    private int psrByte = 0;
    private int ssrByte = 0;
    private int mdsByte = 0;

    @Override
    public int parseItem(DataInputStream stream, int framePosition_, int maxLength) throws IOException {
        this.length_ = 0;
        this.framePosition_ = framePosition_;
        // Marking lets the FSPEC be scanned first and then read again by readFully after reset.
        stream.mark(0);
        int fspecByte = stream.readUnsignedByte();
        // Dropping the FX bit leaves only the subfield presence bits in fspec.
        int fspec = fspecByte & 254;
        this.length_++;
        // skip the remaining FSPEC extension bytes
        while ((fspecByte & 1) == 1) {
            fspecByte = stream.readUnsignedByte();
            this.length_++;
        }
        // Example: first byte 0x90 (COM and PSR, no FX) gives comByte 1 and psrByte 2.
        int len = this.length_;
        if ((fspec & 128) > 1) {
            this.comByte = len;
            len++;
        } else {
            this.comByte = 0;
        }
        if ((fspec & 16) > 1) {
            this.psrByte = len;
            len++;
        } else {
            this.psrByte = 0;
        }
        if ((fspec & 8) > 1) {
            this.ssrByte = len;
            len++;
        } else {
            this.ssrByte = 0;
        }
        if ((fspec & 4) > 1) {
            this.mdsByte = len;
            len++;
        } else {
            this.mdsByte = 0;
        }
        // Adds one byte per set presence bit, so 0x90 yields a length of 3.
        this.length_ += Integer.bitCount(fspec);
        // The MDS subfield is counted as two bytes.
        if ((fspec & I050_MDS) > 1) {
            this.length_++;
        }
        stream.reset();
        stream.readFully(this.content_, 0, this.length_);
        return this.length_;
    }

    public final boolean getCOM_NOGO() {
        return isPresent() && (getContent()[0] & I050_COM) != 0 && (getContent()[this.comByte] & I050_COM) != 0;
    }

    public final int getCOM_DPC() {
        // Returns 1 only when COM is present and bit 64 of its byte is clear; otherwise 2.
        return (!isPresent() || (getContent()[0] & I050_COM) == 0 || (getContent()[this.comByte] & 64) != 0) ? 2 : 1;
    }

    public final boolean getCOM_RDPR() {
        return isPresent() && (getContent()[0] & I050_COM) != 0 && (getContent()[this.comByte] & 32) != 0;
    }

    public final boolean getCOM_OVLRDP() {
        return isPresent() && (getContent()[0] & I050_COM) != 0 && (getContent()[this.comByte] & 16) != 0;
    }

    public final boolean getCOM_OVLXMT() {
        return isPresent() && (getContent()[0] & I050_COM) != 0 && (getContent()[this.comByte] & I050_SSR) != 0;
    }

    public final boolean getCOM_MSC() {
        return isPresent() && (getContent()[0] & I050_COM) != 0 && (getContent()[this.comByte] & I050_MDS) != 0;
    }

    public final boolean getCOM_TSV() {
        return isPresent() && (getContent()[0] & I050_COM) != 0 && (getContent()[this.comByte] & 2) != 0;
    }

    public final int getPSR_Channel() {
        if (!isPresent() || (getContent()[0] & 16) == 0) {
            return 0;
        }
        // The 96 mask keeps two bits, giving a channel of 0 to 3; a byte of 0x40 gives 2.
        return (getContent()[this.psrByte] & 96) >> 5;
    }

    public final int getSSR_Channel() {
        if (!isPresent() || (getContent()[0] & I050_SSR) == 0) {
            return 0;
        }
        return (getContent()[this.ssrByte] & 96) >> 5;
    }

    public final int getMDS_Channel() {
        if (!isPresent() || (getContent()[0] & I050_MDS) == 0) {
            return 0;
        }
        return (getContent()[this.mdsByte] & 96) >> 5;
    }
}
