package be.melsadex.sur.jAsterix;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Interface to describe and parse/decode a specific item (UAP) of an Asterix category.
 */
public interface AsterixItemInterface {

    /**
     * @return true is item is present
     */
    boolean isPresent();

    /**
     * @return true is item is a FX bit, false otherwise
     */
    boolean isFxBit();

    /**
     * @param present Flag indicating the presence of the item in the Asterix frame
     */
    void setPresent(boolean present);

    /**
     * @return Length of the item in bytes
     */
    int getLength();

    /**
     * @return Position of the item in the Asterix frame
     */
    int getFramePosition();

    /**
     * Parses item data from an input stream
     *
     * @param inputStream   Stream left-positioned at the beginning of the item data
     * @param itemPosition  Position of the item in the Asterix frame
     * @param itemDepLength Length to parse
     * @throws IOException
     */
    int parseItem(DataInputStream inputStream, int itemPosition, int itemDepLength) throws IOException;

    /**
     * @return Byte array containing the item's data
     */
    byte[] getContent();

    /**
     * Provides a readable version of the item data content in hexadecimal
     *
     * @return String to display the item data
     */
    String toHexString();

    /**
     * @return Text describing the item
     */
    public String text();

    /**
     * @param text Text describing the item
     */
    public void setText(String text);
}
