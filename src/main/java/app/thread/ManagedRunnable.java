package app.thread;

/**
 * Marker interface for runnables that should be managed by the thread registry.
 */
public interface ManagedRunnable extends Runnable {
}
