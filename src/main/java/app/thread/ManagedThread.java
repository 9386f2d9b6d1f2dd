package app.thread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A thread that registers itself with the thread registry when it runs.
 */
public class ManagedThread extends Thread implements ManagedRunnable {
    /**
     * Logger for this class.
     */
    private static final Logger logger = LoggerFactory.getLogger(ManagedThread.class);
    
    /**
     * The runnable to execute.
     */
    private ManagedRunnable target;

    /**
     * Create a new ManagedThread.
     * 
     * @param target The runnable to execute.
     * @param name The name of the thread.
     */
    public ManagedThread(ManagedRunnable target, String name) {
        // The target is kept apart from the Thread constructor, so run() alone decides how it
        // runs.
        super(name);
        this.target = target;
    }

    /**
     * Execute the target runnable, registering this thread with the registry
     * before execution and unregistering it afterward.
     */
    @Override
    public final void run() {
        // The thread is in the registry only while its target runs; finally removes it even when
        // the target throws.
        ThreadRegistry.getInstance().register(this);
        try {
            target.run();
        } finally {
            ThreadRegistry.getInstance().unregister(this);
        }
    }
}
