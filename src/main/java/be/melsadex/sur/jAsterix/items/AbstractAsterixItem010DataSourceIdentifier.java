/*
 * Decodes and encodes a two-byte source identifier: byte 0 holds SAC and byte 1 holds SIC, each
 * read as unsigned 0–255. Getters return NO_SAC_SIC while the field is absent. Each setter writes
 * one byte, sets the full length and marks the field present, leaving the other byte unchanged.
 */
package be.melsadex.sur.jAsterix.items;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldFixedLength;

/**
 * Item 010 Data Source Identifier
 */
public abstract class AbstractAsterixItem010DataSourceIdentifier extends
        AbstractAsterixDatafieldFixedLength {

    private final static int LENGTH = 2;
    
    public AbstractAsterixItem010DataSourceIdentifier() {
        super(LENGTH);
    }

    public final static int NO_SAC_SIC = 0;

    /**
     * @return System Area Code SAC. 0 if none available.
     */
    public int getSac() {
        // Masking with 0xff turns a signed byte such as -6 into 250.
        return isPresent() ? (int) (0xff & content_[0]) : NO_SAC_SIC;
    }

    /**
     * @return System Identification Code SIC. 0 if none available.
     */
    public int getSic() {
        return isPresent() ? (int) (0xff & content_[1]) : NO_SAC_SIC;
    }

    public void setSac(int sac) {
        // Only the low 8 bits are kept, so 300 is stored as 44.
        content_[0] = (byte) (sac & 0xff);
        length_ = LENGTH;
        this.setPresent(true);
    }

    public void setSic(int sic) {
        content_[1] = (byte) (sic & 0xff);
        length_ = LENGTH;
        this.setPresent(true);
    }

    @Override
    public String text() {
        return String.format("SAC=%d SIC=%d", getSac(), getSic());
    }

}
