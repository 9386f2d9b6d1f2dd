/*
 * When set as a thread's uncaught-exception handler, this logs each throwable that escapes the
 * thread at error level, stack trace included, through one shared logger.
 */
package errors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements a simple Logger for uncaught exceptions.
 */
public class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    private static final Logger logger = LoggerFactory.getLogger(UncaughtExceptionLogger.class);

    /*
     * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread, java.lang.Throwable)
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The thread argument is not used, so the entry does not name which thread failed.
        UncaughtExceptionLogger.logger.error("an uncaught exception occured", throwable);
    }
}
