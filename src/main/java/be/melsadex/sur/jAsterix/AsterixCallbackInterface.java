package be.melsadex.sur.jAsterix;

/**
 * Provides callback interface for Asterix parsing - for specific category. This can be used for converting the decoded Asterix records
 * back into an Asterix frame, for example.
 */
public interface AsterixCallbackInterface {

    /**
     * Callback to handle decoded Asterix record data
     * @param asterixCategory       Category 01, 02, 08, 34, 48 or 62
     * @param asterixRecord         Decoded Asterix record data
     * @param recordNumber          Index of this record in the data block
     */
    public void asterixCallback(int asterixCategory, AsterixCategoryInterface asterixRecord, int recordNumber);
}
