package app.error;

/**
 * A connection to the network could not be set up.
 */
public class INLException extends Exception {
    /**
     * Carries the underlying failure as its cause.
     */
    public INLException(String message, Throwable cause) {
        super(message, cause);
    }
}
