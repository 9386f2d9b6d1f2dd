package be.melsadex.sur.jAsterix;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One entry of a category's UAP, corresponding to one FSPEC bit position. AsterixFrameBuilder
 * walks these entries in declaration order to form the FSPEC.
 */
public interface AsterixUAPInterface {

    /**
     * Item object holding the parsed data for this entry.
     */
    public abstract AbstractAsterixItem getItem();

    /**
     * Parses an Asterix item, starting from a given position in the data stream
     *
     * @param asterixDataStream Asterix frame input stream
     * @param frameLength       Length of the Asterix frame
     * @param framePosition     Position in the frame of the item to read
     * @throws IOException
     */
    public abstract int parseItem(DataInputStream asterixDataStream, int frameLength, int framePosition, long timeOfRecording) throws IOException;

    /**
     * @return The FSPEC value of the UAP
     */
    public long getFspecValue();

    /**
     * @return The maximum size of the FSPEC for the UAP
     */
    public int getMaxFspecSize();


    /**
     * @return Presence flag of the UAP, i.e. true if the UAP is present in the Asterix frame
     */
    public boolean isPresent();

    /**
     * @return True if the UAP is a FX bit, false otherwise
     */
    public boolean isFxBit();

    /**
     * @return Length of the UAP in bytes
     */
    public int getLength();

    /**
     * @return Byte array containing the item's data
     */
    public byte[] getContent();

    /**
     * @return Position of the UAP in the Asterix frame
     */
    public int getFramePosition();

    /**
     * @return Text describing the UAP fields
     */
    public String text();



}
