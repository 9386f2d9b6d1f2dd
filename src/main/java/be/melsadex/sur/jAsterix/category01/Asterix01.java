package be.melsadex.sur.jAsterix.category01;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;
import be.melsadex.sur.jAsterix.AsterixCategoryInterface;
import be.melsadex.sur.jAsterix.AsterixConfig;
import be.melsadex.sur.jAsterix.AsterixUAPInterface;
import be.melsadex.sur.jAsterix.AsterixUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asterix Category 01 implementation.<br>
 * Manages (using a Singleton design pattern) information about the parsed CAT01 ASTERIX data block context.
 * 
 * @see AbstractAsterixItem
 * 
 */
public class Asterix01 implements AsterixCategoryInterface {
    /**
     * One shared instance lets items such as I141 read record-level state (the time-of-day high
     * byte) without a reference to the parser; it holds the state of the last parsed record only.
     */
    private static volatile Asterix01 instance_ = null; // Singleton to access (current) parent category state, avoid duplication

    private static final int FSPEC_I010_SACSIC = 0x80;
    private static final int FSPEC_I020_TARGETREPORT = 0x40;
    private static final int I020_ISTRACK = 0x80;

    private List<AbstractAsterixItem> itemsPlot_ = new ArrayList<AbstractAsterixItem>();
    private List<AbstractAsterixItem> itemsTrack_ = new ArrayList<AbstractAsterixItem>();

    private byte timeOfDayFirstByte_ = 0;
    private boolean timeOfDayAvailable_ = false;

    private boolean isPlot_ = false;

    private long timeOfRecording_ = 0;

    private int sac_ = 0;

    private int sic_ = 0;

    public Asterix01() {
        init();
    }

    public static Asterix01 getInstance() {
        if (instance_ == null) {
            synchronized (Asterix01.class) {
                if (instance_ == null) {
                    instance_ = new Asterix01();
                }
            }
        }
        return instance_;
    }

    /**
     * Item lists are filled in enum order, so an item's list index equals its UAP ordinal, which
     * getItem relies on.
     */
    private final void init() {
        for (Asterix01PlotUAP uap : Asterix01PlotUAP.values()) {
            this.itemsPlot_.add(uap.getItem());
        }
        for (Asterix01TrackUAP uap : Asterix01TrackUAP.values()) {
            this.itemsTrack_.add(uap.getItem());
        }
    }

    /**
     * The cast follows the last parsed record: passing a track UAP while isPlot() is true throws
     * ClassCastException.
     */
    @Override
    public AbstractAsterixItem getItem(AsterixUAPInterface uap) {
        if (this.isPlot()) {
            return itemsPlot_.get(((Asterix01PlotUAP) uap).ordinal());
        } else {
            return itemsTrack_.get(((Asterix01TrackUAP) uap).ordinal());
        }
    }

    @Override
    public int parseFrame(DataInputStream stream, int startPosition, int endPosition, long timeOfRecording) throws IOException {
        this.timeOfRecording_ = timeOfRecording;
        return this.parseFrame(stream, startPosition, endPosition);
    }

    /**
     * Parse the received ASTERIX data frame. Mark the start of the record, so it can be re-read after determining whether it is a plot or a track.
     * 
     * @param startPosition
     *            Start position of the data block.
     * 
     * @param endPosition
     *            Indicates last position of data block.
     * 
     * @throws IOException
     */
    @Override
    public int parseFrame(DataInputStream stream, int startPosition, int endPosition) throws IOException {
        // The mark limit is endPosition, so the peek below must read fewer bytes than that or
        // reset() can fail.
        stream.mark(endPosition); // save the current byte index
        // --------- CAT01 SAC/SIC E000 0000 ----------
        // Check whether the first octet of FSPEC announces the SAC/SIC field
        byte fspecByte = stream.readByte();
        // The first FSPEC octet is tested with the same bits as FSPEC_I010_SACSIC and
        // FSPEC_I020_TARGETREPORT.
        boolean hasSacSic = (((int) fspecByte & 0x080) != 0x00);
        // Check if the record contains target report (could also be system state message)
        boolean hasTargetReport = (((int) fspecByte & 0x040) != 0x00);
        // Skips any further FSPEC octets, which carry the FX bit in bit 0, so the next read lands
        // on the first data byte.
        while (true) {
            if ((fspecByte & 0x01L) == 0x01L) {
                fspecByte = stream.readByte();
            } else {
                break; // Break out of loop when field extension bit is not set.
            }
        }
        // SAC and SIC are read as unsigned bytes, so values range from 0 to 255.
        if (hasSacSic) {
            sac_ = stream.readUnsignedByte();
            sic_ = stream.readUnsignedByte();
        }

        // Only the top bit of the first I020 octet is needed to choose the UAP; a record without
        // I020 is parsed as a track.
        if (hasTargetReport) {
            fspecByte = stream.readByte();
            boolean isTrack = ((fspecByte & I020_ISTRACK) != 0x00);
            isPlot_ = !isTrack;
        } else {
            isPlot_ = false;
        }
        // Reset the stream, so the next parseItems start from the correct index
        stream.reset();

        // The stream is back at the record start, so the chosen parser reads the FSPEC again under
        // its own layout.
        if (isPlot_) {
            return parseFramePlot(stream, startPosition, endPosition);
        } else {
            return parseFrameTrack(stream, startPosition, endPosition);
        }
    }

    /**
     * Returns the position just after the record; startPosition counts the FSPEC bytes as they are
     * consumed.
     */
    public int parseFramePlot(DataInputStream stream, int startPosition, int endPosition) throws IOException {
        int frameRel = startPosition;
        // NOTE: Process the FSPEC bytes.
        if (AsterixConfig.INSTANCE.veryverbose) {
            System.out.println("CAT01 PLOT - FSPEC start=" + startPosition + " - FSPEC max size=" + Asterix01PlotUAP.MAXFSPECSIZE);
        }
        long fspec = 0;
        long fspecByte;
        int fspecIndex = 0;
        boolean checkMore = true;
        // The FSPEC is always left-aligned to MAXFSPECSIZE bytes: with 3 bytes, a single octet
        // 0xF0 gives 0xF00000, matching the fixed bit masks of the UAP.
        for (int i = 0; i < Asterix01PlotUAP.MAXFSPECSIZE; ++i) {
            if (checkMore) {
                fspecByte = stream.readUnsignedByte();
                fspec = (fspec << 8) + fspecByte;
                // Reading stops at the first octet whose FX bit (bit 0) is clear; the remaining
                // slots are shifted in as zero.
                checkMore = (fspecByte & 0x01) == 0x01;
                frameRel++;
            } else {
                fspec <<= 8;
            }
        }
        if (AsterixConfig.INSTANCE.veryverbose) {
            System.out.printf("FSPEC=%X  %s\n", fspec, Long.toBinaryString(fspec));
            System.out.println("DATA start=" + frameRel);
            // Create block of bytes to hold dump of data record (data block starts after the FSPEC)
            byte[] dataBlock = new byte[endPosition - frameRel + 1];
            // The dump peeks ahead and resets, so the item parsing below starts at the same byte.
            stream.mark(endPosition);
            stream.readFully(dataBlock, 0, endPosition - frameRel);
            stream.reset(); // reset to the mark, so the items can be parsed
            System.out.println("DATA BLOCK=" + AsterixUtils.hexDump(dataBlock, 0, dataBlock.length));
        }
        // Items must be visited in UAP order because each one starts where the previous present
        // item ended.
        for (Asterix01PlotUAP uap : Asterix01PlotUAP.values()) {
            frameRel = frameRel + uap.parseItem(stream, frameRel, endPosition, fspec);
            if (AsterixConfig.INSTANCE.veryverbose) {
                System.out.printf("CAT01 %s value=%02d set=%-5s len=%-2d pos=%-4d [%-17s] %s\n", uap.toString(), uap.ordinal(), uap.isPresent(), uap.getLength(), uap.getFramePosition(), uap.getItem().toHexString(), uap.text());
            }
        }
        if (AsterixConfig.INSTANCE.veryverbose) {
            System.out.println("CAT01 PLOT end=" + frameRel);
        }
        return frameRel;
    }

    /**
     * Same as parseFramePlot, but with the track UAP and a fixed 4-octet FSPEC width.
     */
    public int parseFrameTrack(DataInputStream stream, int startPosition, int endPosition) throws IOException {
        int frameRel = startPosition;
        // NOTE: Process the FSPEC bytes.
        if (AsterixConfig.INSTANCE.veryverbose) {
            System.out.println("CAT01 TRACK - FSPEC start=" + startPosition + " - FSPEC max size=" + 4);
        }
        long fspec = 0;
        long fspecByte;
        int fspecIndex = 0;
        boolean checkMore = true;
        for (int i = 0; i < 4; ++i) {
            if (checkMore) {
                fspecByte = stream.readUnsignedByte();
                fspec = (fspec << 8) + fspecByte;
                checkMore = (fspecByte & 0x01) == 0x01;
                frameRel++;
            } else {
                fspec <<= 8;
            }
        }
        if (AsterixConfig.INSTANCE.veryverbose) {
            System.out.printf("FSPEC=%X  %s\n", fspec, Long.toBinaryString(fspec));
            System.out.println("DATA start=" + frameRel);
            // Create block of bytes to hold dump of data record (data block starts after the FSPEC)
            byte[] dataBlock = new byte[endPosition - frameRel + 1];
            stream.mark(endPosition);
            stream.readFully(dataBlock, 0, endPosition - frameRel);
            stream.reset(); // reset to the mark, so the items can be parsed
            System.out.println("DATA BLOCK=" + AsterixUtils.hexDump(dataBlock, 0, dataBlock.length));
        }
        for (Asterix01TrackUAP uap : Asterix01TrackUAP.values()) {
            frameRel = frameRel + uap.parseItem(stream, frameRel, endPosition, fspec);
            if (AsterixConfig.INSTANCE.veryverbose) {
                System.out.printf("CAT01 %s value=%02d set=%-5s len=%-2d pos=%-4d [%-17s] %s\n", uap.toString(), uap.ordinal(), uap.isPresent(), uap.getLength(), uap.getFramePosition(), uap.getItem().toHexString(), uap.text());
            }
        }
        if (AsterixConfig.INSTANCE.veryverbose) {
            System.out.println("CAT01 TRACK end=" + frameRel);
        }
        return frameRel;
    }

    /**
     * Indicates if the last parsed record was a PLOT, or a TRACK (=not a PLOT)
     * 
     * @return TRUE=is PLOT; FALSE=not PLOT (is TRACK)
     */
    public final boolean isPlot() {
        return this.isPlot_;
    }

    /**
     * Indicates if the last parsed record was a TRACK, or a PLOT (=not a TRACK)
     * 
     * @return TRUE=is TRACK; FALSE=not TRACK (is PLOT)
     */
    public final boolean isTrack() {
        return !(this.isPlot());
    }

    /**
     * Once set, the byte and the availability flag persist across records until set again.
     */
    public void setTimeOfDayFirstByte(byte timeOfDayFirstByte) {
        timeOfDayFirstByte_ = timeOfDayFirstByte;
        timeOfDayAvailable_ = true;
    }

    public byte getTimeOfDayFirstByte() {
        return this.timeOfDayFirstByte_;
    }

    public final boolean isTimeOfDayAvailable() {
        return this.timeOfDayAvailable_;
    }

    @Override
    public long timeOfRecording() {
        return timeOfRecording_;
    }

    @Override
    public int sac() {
        return sac_;
    }

    @Override
    public int sic() {
        return sic_;
    }
}
