/*
 * Wraps every task given to a ScheduledExecutorService with the wrapRunnable or wrapCallable of
 * ExceptionHandlingExecutorService before passing it on. Only the wrapping is added; timing,
 * cancellation and the returned futures come from the delegate.
 */
package app.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A ScheduledExecutorService decorator that adds exception handling to all scheduled tasks.
 */
class ExceptionHandlingScheduledExecutorService extends ExceptionHandlingExecutorService
        implements ScheduledExecutorService {
    /**
     * The delegate ScheduledExecutorService.
     */
    private ScheduledExecutorService delegate;

    public ExceptionHandlingScheduledExecutorService(ScheduledExecutorService executorService,
            Thread.UncaughtExceptionHandler exceptionHandler) {
        super(executorService, exceptionHandler);
        // The same executor the base class gets, kept here with its scheduled type so the schedule
        // methods can call it.
        delegate = executorService;
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return delegate.schedule(wrapRunnable(command), delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return delegate.schedule(wrapCallable(callable), delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // The wrapper is built once and reused for every run of the periodic task.
        return delegate.scheduleAtFixedRate(wrapRunnable(command), initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return delegate.scheduleWithFixedDelay(wrapRunnable(command), initialDelay, delay, unit);
    }
}
