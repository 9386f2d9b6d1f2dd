package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Factory for creating executor services with exception handling.
 */
public class ExecutorFactory {
    /**
     * Create a new fixed thread pool ExecutorService with exception handling.
     * 
     * @param nThreads The number of threads in the pool.
     * @param threadFactory The factory to use for creating threads.
     * @param exceptionHandler The exception handler for threads.
     * @return A new ExecutorService with exception handling.
     */
    public static ExecutorService newFixedThreadExecutor(
            int nThreads, ThreadFactory threadFactory, Thread.UncaughtExceptionHandler exceptionHandler) {
        // The pool's threads come from the given factory, while failures from submitted tasks also
        // reach the handler through the wrapper.
        return new ExceptionHandlingExecutorService(
                Executors.newFixedThreadPool(nThreads, threadFactory), exceptionHandler);
    }

    /**
     * Create a new single thread ExecutorService with exception handling.
     * 
     * @param threadFactory The factory to use for creating threads.
     * @param exceptionHandler The exception handler for threads.
     * @return A new ExecutorService with exception handling.
     */
    public static ExecutorService newSingleThreadExecutor(
            ThreadFactory threadFactory, Thread.UncaughtExceptionHandler exceptionHandler) {
        // Tasks run one at a time on one factory-made thread, in submission order.
        return new ExceptionHandlingExecutorService(
                Executors.newSingleThreadExecutor(threadFactory), exceptionHandler);
    }

    /**
     * Create a new single thread ScheduledExecutorService with exception handling.
     * 
     * @param threadFactory The factory to use for creating threads.
     * @param exceptionHandler The exception handler for threads.
     * @return A new ScheduledExecutorService with exception handling.
     */
    public static ScheduledExecutorService newSingleThreadScheduledExecutor(
            ThreadFactory threadFactory, Thread.UncaughtExceptionHandler exceptionHandler) {
        // Scheduled tasks are wrapped by the scheduled variant, so repeating tasks report failures
        // the same way.
        return new ExceptionHandlingScheduledExecutorService(
                Executors.newSingleThreadScheduledExecutor(threadFactory), exceptionHandler);
    }
}
