package be.melsadex.sur.jAsterix;

/**
 * A single shared instance, so changing a flag affects all parsing in the process.
 */
public enum AsterixConfig {
    INSTANCE;

    public static final String VERSION = "1.61";

    public boolean verbose = false;           // verbose mode
    public boolean veryverbose = false;       // very verbose mode
    public boolean debug = false;             // debug mode (tests)

}
