package app.evvolia;

/**
 * Columns of the ATC list window; the title is the constant's name.
 */
public enum EvvoLiaColumn {
    CALLSIGN, FREQUENCY, NAME, SUFFIX, STATE, REMARKS;

    /**
     * Renaming a constant also renames its column header.
     */
    public String getTitle() {
        return name();
    }
}
