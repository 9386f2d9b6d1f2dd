package aero.ivao.softdev.common.weather;

/**
 * This exception is thrown when the METAR string parsing fails.
 */
@SuppressWarnings("serial")
public class MetarParseException extends Exception {
    /**
     * Constructor.
     * @param message explanation of the error
     * @param metar raw MET report
     */
    public MetarParseException(String message, String metar) {
        // The raw report is appended to every message so the failing input shows up in logs.
        super(message + ": " + metar);
    }
    
    /**
     * Constructor.
     * @param message explanation of the error
     * @param metar raw MET report
     * @param e the underlying cause
     */
    public MetarParseException(String message, String metar, Exception e) {
        super(message + ": " + metar, e);
    }
}
