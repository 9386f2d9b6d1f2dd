package app.thread;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Registry for managed threads.
 */
public class ThreadRegistry {
    /**
     * Singleton instance of the registry.
     */
    private static ThreadRegistry instance;

    /**
     * Set of registered threads.
     */
    private Set<ManagedThread> threads = Collections.synchronizedSet(new HashSet<ManagedThread>());

    /**
     * Get the singleton instance of the registry.
     * 
     * @return The registry instance.
     */
    public static synchronized ThreadRegistry getInstance() {
        // Synchronized lazy creation ensures only one registry is ever built.
        if (instance == null) instance = new ThreadRegistry();
        return instance;
    }

    /**
     * Register a thread with the registry.
     * 
     * @param thread The thread to register.
     */
    public void register(ManagedThread thread) {
        // The synchronized set allows registering and removing from many threads at once; adding
        // the same thread twice leaves one entry.
        threads.add(thread);
    }

    /**
     * Unregister a thread from the registry.
     * 
     * @param thread The thread to unregister.
     */
    public void unregister(ManagedThread thread) {
        threads.remove(thread);
    }
}
