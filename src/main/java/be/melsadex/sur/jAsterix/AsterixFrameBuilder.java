/*
 * Rebuilds an Asterix frame from decoded category 34 and 48 records, driven by the record numbers
 * that AsterixFrame passes to its callback. Calls go open, then addAsterixRecord for each record,
 * then close; after that, getFrame and getFrameLength give the result. Each record is encoded into
 * a working data block as an FSPEC followed by the present items' bytes. A record number of 1
 * moves the finished block into the frame buffer and starts a new block.
 */
package be.melsadex.sur.jAsterix;

import be.melsadex.sur.jAsterix.category34.Asterix34;
import be.melsadex.sur.jAsterix.category34.Asterix34UAP;
import be.melsadex.sur.jAsterix.category48.Asterix48;
import be.melsadex.sur.jAsterix.category48.Asterix48UAP;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AsterixFrameBuilder {

    /**
     * Only the first frameLength_ bytes hold frame data.
     */
    private byte[] frame_                   = null;     // Asterix frame
    private byte[] dataBlock_               = null;     // Asterix data block
    private int frameLength_                = 0;        // Asterix frame length
    /**
     * Bytes used in dataBlock_, header included; 0 means no block is pending.
     */
    private int dataBlockLength_            = 0;        // Asterix data block length

    public AsterixFrameBuilder() {
        // Init data arrays
        frame_ = new byte[2048];
        // The frame buffer grows when needed; a data block never exceeds its 16-bit length.
        dataBlock_ = new byte[0xFFFF];
    }

    public void addAsterixRecord(int cat, AsterixCategoryInterface record, int recordNumber) {

        // Record 1 of each decoded block flushes the previous block and starts a new one. The 3
        // counts the category byte and the two length bytes, which setAsterixDataBlockHeader fills
        // in.
        if (recordNumber == 1) {
            addDataBlockToFrame();
            dataBlockLength_ = 0;
            dataBlock_[0] = (byte) (cat & 0xFF);       // Category
            dataBlockLength_ = 3;
        }
        switch (cat) {

            case 34: // Asterix category 34 (Monoradar Service Messages)
                addAsterix34Record((Asterix34) record);
                break;

            case 48: // Asterix category 48 (Monoradar Target Reports)
                addAsterix48Record((Asterix48) record);
                break;

            default:
                System.err.println("ERROR: Asterix frame reconstruction not supported for Asterix category " + cat);
                break;
        }

    }

    /**
     * Reads the FSPEC and item bytes from the current state of the Asterix34UAP constants; the
     * record argument itself is not read.
     */
    private void addAsterix34Record(Asterix34 asterixRecord) {

        long fspec = 0;
        int maxUAPpresent = 0;
        int cnt = 0;
        int fspecLength = 0;

        // Builds one bit per enum value, with the first value in the highest bit, setting the bit
        // of each present non-FX value. maxUAPpresent ends as the ordinal of the last such value.
        for (Asterix34UAP asterixUAP : Asterix34UAP.values()) {
            if (asterixUAP.isPresent() && !asterixUAP.isFxBit()) {
                fspec = fspec | 1;
                maxUAPpresent = asterixUAP.ordinal();
            }
            fspec = fspec << 1;
            cnt++;
        }
        fspec = fspec >> 1;

        // Build fspec
        int uap = maxUAPpresent - (maxUAPpresent % 8);
        // Adds one FSPEC octet for each further group of 8 ordinals, setting bit cnt - uap, which
        // is the bit of ordinal uap - 1, the last bit of an earlier octet. With 16 values and
        // ordinals 0 and 9 present, uap 8 sets the ordinal-7 bit and the result is 2 octets, 0x81
        // 0x40.
        while (uap > 0) {
            fspec = fspec | (1 << (cnt - uap));
            uap -= 8;
            fspecLength++;
        }
        fspecLength++;

        // Drops the bits of octets past the last one used. With 24 values and only ordinal 2
        // present, the shift is 24 - 8 = 16, leaving 0x20.
        fspec = fspec >> ((cnt - fspecLength * 8));

        // Add FSPEC to data block
        System.arraycopy(ByteBuffer.allocate(8).putLong(fspec).array(), 8 - fspecLength, dataBlock_, dataBlockLength_, fspecLength);
        dataBlockLength_ += fspecLength;

        if (AsterixConfig.INSTANCE.veryverbose)
            System.out.println("--> FSPEC=" + Long.toHexString(fspec) + "  =  " + Long.toBinaryString(fspec) + "   " + fspecLength);

        // Add items to data block
        for (Asterix34UAP asterixUAP : Asterix34UAP.values()) {
            // Each present value contributes getLength bytes of its content, in enum order, right
            // after the FSPEC.
            if (asterixUAP.isPresent()) {
                System.arraycopy(asterixUAP.getContent(), 0, dataBlock_, dataBlockLength_, asterixUAP.getLength());
                dataBlockLength_ += asterixUAP.getLength();
            }
        }

        // The length is rewritten after every record, so the header always matches the block built
        // so far.
        setAsterixDataBlockHeader();
    }

    /**
     * Same encoding as the category 34 path, reading the Asterix48UAP constants instead.
     */
    private void addAsterix48Record(Asterix48 asterixRecord) {

        long fspec = 0;
        int maxUAPpresent = 0;
        int cnt = 0;
        int fspecLength = 0;

        for (Asterix48UAP asterixUAP : Asterix48UAP.values()) {
            if (asterixUAP.isPresent() && !asterixUAP.isFxBit()) {
                fspec = fspec | 1;
                maxUAPpresent = asterixUAP.ordinal();
            }
            fspec = fspec << 1;
            cnt++;
        }
        fspec = fspec >> 1;

        // Build fspec
        int uap = maxUAPpresent - (maxUAPpresent % 8);
        while (uap > 0) {
            fspec = fspec | (1 << (cnt - uap));
            uap -= 8;
            fspecLength++;
        }
        fspecLength++;

        fspec = fspec >> ((cnt - fspecLength * 8));

        // Add FSPEC to data block
        System.arraycopy(ByteBuffer.allocate(8).putLong(fspec).array(), 8 - fspecLength, dataBlock_, dataBlockLength_, fspecLength);
        dataBlockLength_ += fspecLength;

        if (AsterixConfig.INSTANCE.veryverbose)
            System.out.println("--> FSPEC=" + Long.toHexString(fspec) + "  =  " + Long.toBinaryString(fspec) + "   " + fspecLength);

        // Add items to data block
        for (Asterix48UAP asterixUAP : Asterix48UAP.values()) {
            if (asterixUAP.isPresent()) {
                System.arraycopy(asterixUAP.getContent(), 0, dataBlock_, dataBlockLength_, asterixUAP.getLength());
                dataBlockLength_ += asterixUAP.getLength();
            }
        }

        setAsterixDataBlockHeader();
    }

    private void setAsterixDataBlockHeader() {
        // Big-endian length: 300 is written as 0x01 then 0x2C.
        dataBlock_[1] = (byte) ((dataBlockLength_ & 0xFF00) >> 8);       // Len #1
        dataBlock_[2] = (byte) (dataBlockLength_ & 0xFF);                // Len #2
    }

    private void addDataBlockToFrame() {

        if (dataBlockLength_ == 0)
            return;

        // Grows to double size or to the exact need, whichever is larger: 2000 bytes used plus a
        // 100-byte block in a 2048-byte buffer gives 4096.
        if (frameLength_ + dataBlockLength_ > frame_.length)
            frame_ = Arrays.copyOf(frame_, Math.max(frame_.length * 2, frameLength_ + dataBlockLength_));
        System.arraycopy(dataBlock_, 0, frame_, frameLength_, dataBlockLength_);
        frameLength_ += dataBlockLength_;
        // Cleared so that a later close or record 1 cannot copy the same block twice.
        dataBlockLength_ = 0;
    }

    public final void open() {

        // Only the lengths are reset; both buffers are kept and overwritten.
        frameLength_ = 0;
        dataBlockLength_ = 0;
    }

    public final void close() {

        // Moves the last block into the frame; otherwise only a following record 1 would flush it.
        addDataBlockToFrame();
    }

    public final byte[]  getFrame() {
        // Returns the internal buffer, of which only the first getFrameLength bytes are
        // valid. The same buffer is reused after the next open.
        return frame_;
    }

    public final int getFrameLength() {
        return frameLength_;
    }

    public final void debugFrame() {
        System.out.println("--> FRAME RECONSTRUCTED LEN=" + this.frameLength_ + String.format(" 0x%X", this.frameLength_));
        // Dumps only the valid frameLength_ bytes, not the whole buffer.
        System.out.println("--> FRAME RECONSTRUCTED=" + AsterixUtils.hexDump(frame_, 0, this.frameLength_));
    }

    public final void debugDataBlock() {
        System.out.println("--> DATA BLOCK RECONSTRUCTED LEN=" + this.dataBlockLength_ + String.format(" 0x%X", this.dataBlockLength_));
        System.out.println("--> DATA BLOCK RECONSTRUCTED=" + AsterixUtils.hexDump(this.dataBlock_, 0, this.dataBlockLength_));
    }
}
