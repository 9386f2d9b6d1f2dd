package app.thread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An ExecutorService decorator that adds exception handling to all submitted tasks.
 */
class ExceptionHandlingExecutorService implements ExecutorService {
    /**
     * The delegate ExecutorService.
     */
    private ExecutorService delegate;

    /**
     * The uncaught exception handler.
     */
    protected Thread.UncaughtExceptionHandler exceptionHandler;

    /**
     * Create a new ExceptionHandlingExecutorService.
     * 
     * @param executorService The delegate ExecutorService to wrap.
     * @param exceptionHandler The exception handler to use for tasks.
     */
    public ExceptionHandlingExecutorService(ExecutorService executorService, Thread.UncaughtExceptionHandler exceptionHandler) {
        // Every task path below goes through this delegate after wrapping, so the handler sees
        // failures from any submit method.
        delegate = executorService;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(wrapRunnable(command));
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException {
        // Each callable is wrapped before delegation, so a failing task reports to the handler and
        // still fails its own Future.
        return delegate.invokeAll(wrapTasks(tasks), timeout, unit);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return delegate.invokeAll(wrapTasks(tasks));
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.invokeAny(wrapTasks(tasks), timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        // With invokeAny, every failing task calls the handler, even when another task then
        // succeeds.
        return delegate.invokeAny(wrapTasks(tasks));
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return delegate.submit(wrapCallable(task));
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        // The given result is still returned by the Future, because the wrapped runnable swallows
        // exceptions and completes normally.
        return delegate.submit(wrapRunnable(task), result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        // Since the wrapper swallows exceptions, this Future completes normally even if the task
        // threw.
        return delegate.submit(wrapRunnable(task));
    }

    /**
     * Wrap a collection of Callables.
     * 
     * @param tasks The tasks to wrap.
     * @return The wrapped tasks.
     */
    protected <T> Collection<Callable<T>> wrapTasks(Collection<? extends Callable<T>> tasks) {
        // A new list is built, so the caller's collection is left unchanged.
        List<Callable<T>> wrappedTasks = new ArrayList<Callable<T>>();
        for (Callable<T> task : tasks) wrappedTasks.add(wrapCallable(task));
        return wrappedTasks;
    }

    /**
     * Wrap a Callable in a handling-aware callable.
     * 
     * @param callable The task to wrap.
     * @return The wrapped task.
     */
    protected <T> Callable<T> wrapCallable(Callable<T> callable) {
        return new ExceptionHandlingCallable<T>(callable, exceptionHandler);
    }

    /**
     * Wrap a Runnable in a handling-aware runnable.
     * 
     * @param runnable The task to wrap.
     * @return The wrapped task.
     */
    protected Runnable wrapRunnable(Runnable runnable) {
        return new ExceptionHandlingRunnable(runnable, exceptionHandler);
    }

    /**
     * A Callable implementation that catches exceptions and passes them to an UncaughtExceptionHandler.
     */
    protected static final class ExceptionHandlingCallable<T> implements Callable<T> {
        /**
         * The exception handler to invoke when an exception is thrown.
         */
        private final Thread.UncaughtExceptionHandler exceptionHandler;
        
        /**
         * The task to execute.
         */
        private final Callable<T> callable;

        /**
         * Create a new ExceptionHandlingCallable.
         * 
         * @param callable The callable to execute.
         * @param exceptionHandler The handler to invoke on exceptions.
         */
        public ExceptionHandlingCallable(Callable<T> callable, Thread.UncaughtExceptionHandler exceptionHandler) {
            this.callable = callable;
            this.exceptionHandler = exceptionHandler;
        }

        /**
         * Execute the callable, catching any exceptions and passing them to the handler.
         * 
         * @return The result of the callable.
         * @throws Exception If the callable throws an exception.
         */
        @Override
        public T call() throws Exception {
            try { return callable.call(); }
            catch (Exception exception) {
                // A null handler is allowed and just skips reporting.
                if (exceptionHandler != null)
                    exceptionHandler.uncaughtException(Thread.currentThread(), exception);
                // The exception is rethrown after reporting, so the Future and invokeAny still see
                // the failure.
                throw exception;
            }
        }
    }

    /**
     * A Runnable implementation that catches exceptions and passes them to an UncaughtExceptionHandler.
     */
    protected static final class ExceptionHandlingRunnable implements Runnable {
        /**
         * The exception handler to invoke when an exception is thrown.
         */
        private final Thread.UncaughtExceptionHandler exceptionHandler;
        
        /**
         * The task to execute.
         */
        private final Runnable runnable;

        /**
         * Create a new ExceptionHandlingRunnable.
         * 
         * @param runnable The runnable to execute.
         * @param exceptionHandler The handler to invoke on exceptions.
         */
        public ExceptionHandlingRunnable(Runnable runnable, Thread.UncaughtExceptionHandler exceptionHandler) {
            this.runnable = runnable;
            this.exceptionHandler = exceptionHandler;
        }

        /**
         * Execute the runnable, catching any exceptions and passing them to the handler.
         */
        @Override
        public void run() {
            // Only Exception is caught; Errors pass through to the executor without reaching the
            // handler.
            try { runnable.run(); }
            catch (Exception exception) {
                // The exception is not rethrown, so the executor never records the failure; the
                // handler is the only report.
                if (exceptionHandler != null)
                    exceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

    // The following methods delegate directly to the wrapped ExecutorService
    
    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        // Shutdown and termination pass straight to the delegate with no wrapping.
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        // Runnables returned here are the wrapped ones, not the originals the caller submitted.
        return delegate.shutdownNow();
    }
}
