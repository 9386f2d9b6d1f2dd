package app.thread;

/**
 * Utility class for thread operations.
 */
public class ThreadUtils {
    /**
     * Sleep the current thread for the specified duration.
     * 
     * @param millis The duration to sleep in milliseconds.
     */
    public static void sleep(long millis) {
        // An interrupt ends the sleep early and is swallowed, so callers cannot tell a full sleep
        // from a cut-short one.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }
}
