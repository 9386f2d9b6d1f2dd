package app.thread;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory implementation that creates named threads.
 */
public class NamedThreadFactory implements ThreadFactory {
    /**
     * The prefix for thread names.
     */
    private String namePrefix;
    
    /**
     * Counter for thread numbers.
     */
    private int threadNumber = 0;

    /**
     * Create a new NamedThreadFactory with the given name prefix.
     * 
     * @param namePrefix The prefix for thread names.
     */
    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    /**
     * Create a new thread with a name that consists of the prefix followed by a number.
     * 
     * @param runnable The runnable to execute.
     * @return The new thread.
     */
    @Override
    public Thread newThread(Runnable runnable) {
        // Numbers start at 0 per factory, e.g. prefix "net" gives "net-0", "net-1". The counter is
        // unsynchronized, so concurrent calls could repeat a number.
        return new Thread(runnable, namePrefix + "-" + threadNumber++);
    }
}
