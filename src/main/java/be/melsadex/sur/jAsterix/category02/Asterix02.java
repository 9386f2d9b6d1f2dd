/*
 * Decodes one record of this category: reads the FSPEC octets, lets each Asterix02UAP constant
 * parse its item in declaration order, then copies SAC and SIC from I010. The objects in items_
 * are the ones held by the enum constants, so every instance of this class, singleton or not,
 * shares them and sees the last parsed record.
 */
package be.melsadex.sur.jAsterix.category02;

import be.melsadex.sur.jAsterix.AbstractAsterixItem;
import be.melsadex.sur.jAsterix.AsterixCategoryInterface;
import be.melsadex.sur.jAsterix.AsterixConfig;
import be.melsadex.sur.jAsterix.AsterixUAPInterface;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Asterix02 implements AsterixCategoryInterface {

    private static volatile Asterix02 instance_ = null;

    List<AbstractAsterixItem> items_ = new ArrayList<AbstractAsterixItem>();

    // The timestamp at which this category was received
    private long timeOfRecording_ = 0;

    private int sac_ = 0;
    private int sic_ = 0;

    public Asterix02() {
        init();
    }

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * other threads. The constructor stays public, so separate instances can still be made.
     */
    public static Asterix02 getInstance() {
        if (instance_ == null) {
            synchronized (Asterix02.class) {
                if (instance_ == null) {
                    instance_ = new Asterix02();
                }
            }
        }
        return instance_;
    }

    private final void init() {
        for (Asterix02UAP uap : Asterix02UAP.values()) {
            items_.add(uap.getItem());
        }
    }

    @Override
    public AbstractAsterixItem getItem(AsterixUAPInterface uapitem) {
        // Indexing by ordinal works because init adds items in values() order; a UAP constant of
        // any other enum type fails the cast.
        return items_.get(((Asterix02UAP) uapitem).ordinal());
    }

    @Override
    public int parseFrame(DataInputStream dis, int startPosInPacket, int maxLength, long timeOfRecording) throws IOException {
        timeOfRecording_ = timeOfRecording;
        return parseFrame(dis, startPosInPacket, maxLength);
    }

    @Override
    public int parseFrame(DataInputStream dis, int startPosInPacket, int maxLength) throws IOException {
        int currentPos = startPosInPacket;
        if (AsterixConfig.INSTANCE.veryverbose) {
            System.out.println("CAT02");
            System.out.println("FSPEC start=" + startPosInPacket);
            System.out.println("FSPEC max size=" + Asterix02UAP.MAXFSPECSIZE);
        }
        // Parsing Field Specification
        long fspec = 0;
        //  read FSPEC
        boolean FXBitSet = true;
        // Reads FSPEC octets while the previous octet's low FX bit is 1, up to MAXFSPECSIZE, and
        // shifts in zero octets for the rest, so the value is always left-aligned to 16 bits.
        // Example: a single 0x90 gives 0x9000, marking I010 and I030; 0x81 then 0x40 gives 0x8140,
        // marking I010, FX01 and I100.
        for (int x = 0; x < Asterix02UAP.MAXFSPECSIZE; x++) {
            if (FXBitSet) {
                int byteRead = dis.readUnsignedByte();
                fspec = (fspec << 8) + byteRead;
                FXBitSet = ((byteRead) & 1) == 1;
                currentPos++;
            } else {
                fspec <<= 8;
            }
        }
        if (AsterixConfig.INSTANCE.veryverbose) {
            System.out.printf("FSPEC=%X  %s\n", fspec, Long.toBinaryString(fspec));
            System.out.println("DATA start=" + currentPos);
        }
        for (Asterix02UAP uapItem : Asterix02UAP.values()) {
            currentPos += uapItem.parseItem(dis, currentPos, maxLength, fspec);
            if (AsterixConfig.INSTANCE.veryverbose) {
                System.out.printf("CAT02 %s value=%02d set=%-5s len=%-2d pos=%-4d [%-17s] %s\n", uapItem.toString(), uapItem.ordinal(), uapItem.isPresent(), uapItem.getLength(), uapItem.getFramePosition(), uapItem.getItem().toHexString(), uapItem.text());
            }
        }

        // I010, the Data Source Identifier, gives SAC and SIC.
        if (Asterix02UAP.I010.isPresent()) {
            // Updated only when I010 is present; otherwise sac() and sic() keep the values of an
            // earlier record.
            sac_ = ((Asterix02Item010) Asterix02UAP.I010.getItem()).getSac();
            sic_ = ((Asterix02Item010) Asterix02UAP.I010.getItem()).getSic();
        }

        if (AsterixConfig.INSTANCE.veryverbose) {
            System.out.println("CAT02 end=" + currentPos);
        }
        // An absolute stream position: the start plus the FSPEC octets read plus the length of
        // every present item.
        return currentPos;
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
