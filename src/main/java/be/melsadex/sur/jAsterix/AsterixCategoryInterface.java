package be.melsadex.sur.jAsterix;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Interface to describe and parse/decode a specific Asterix category.
 */
public interface AsterixCategoryInterface {

    /**
     * Parses fields and subfields of the Asterix data block
     *
     * @param inputStream   Stream left-positioned at the beginning of the data section
     * @param framePosition Position in the entire frame
     * @param dataBlockSize Number of bytes in the Asterix data block
     * @throws IOException
     */
    int parseFrame(DataInputStream inputStream, int framePosition, int dataBlockSize) throws IOException;

    /**
     * Works like the method above and also takes a time of recording. AsterixFrame uses the
     * returned value as the frame position just after the parsed record.
     */
    int parseFrame(DataInputStream inputStream, int framePosition, int dataBlockSize, long toR) throws IOException;

    AbstractAsterixItem getItem(AsterixUAPInterface uap);

    /**
     * Time of recording attached to the record last parsed.
     */
    long timeOfRecording();

    /**
     * @return SAC (System Area Code)
     */
    int sac();

    /**
     * @return SIC (System Identification Code)
     */
    int sic();

}
