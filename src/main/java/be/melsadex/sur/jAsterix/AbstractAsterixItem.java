package be.melsadex.sur.jAsterix;

/**
 * Holds the state shared by every item: the presence flag, the parsed length, the frame position,
 * the raw bytes and a text description.
 */
public abstract class AbstractAsterixItem implements AsterixItemInterface {
    protected boolean present_ = false; // item present or not in FSPEC
    protected int length_ = 0;          // length of the data in the item
    protected int framePosition_ = 0;   // position in the Asterix frame
    /**
     * This is a fixed 1024-byte buffer, and only the first length_ bytes are meaningful.
     */
    protected byte[] content_ = new byte[1024];
    protected String text_ = "";

    public AbstractAsterixItem() {
        super();
    }

    @Override
    public final int getFramePosition() {
        return framePosition_;
    }

    @Override
    public final int getLength() {
        return length_;
    }

    @Override
    public boolean isPresent() {
        return present_;
    }

    @Override
    public boolean isFxBit() {
        return false;
    }

    /**
     * Set the presence flag of the item
     *
     * @param present Is item present in FSPEC
     */
    public void setPresent(boolean present) {
        // Resetting length and position here means this must be called before an item is filled,
        // never after.
        present_ = present;
        length_ = 0;
        framePosition_ = 0;
    }

    public byte[] getContent() {
        return content_;
    }

    /**
     * Gives space-separated upper-case hex pairs, such as "0A FF". An item with length 0 gives an
     * empty string.
     */
    public String toHexString() {
        if (length_ == 0)
            return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length_; i++) {
            sb.append(String.format("%02X ", content_[i]));
        }
        // Removes the trailing space left after the last pair.
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    @Override
    public void setText(String text) {
        this.text_ = text;
    }

    @Override
    public String text() {
        return text_;
    }

}
