/*
 * Passes each listener callback on to every registered listener. The loop runs on a background
 * daemon thread, so the caller that raises an event does not wait on listener code. The executor
 * has a single thread, so events are delivered in the order they were raised.
 */
package aero.ivao.softdev.ivl.internal.generic;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClientListeners implements ClientListener {
    /**
     * With one worker thread, callbacks run away from the raising thread and keep their submission
     * order. As a daemon, the thread does not keep the JVM alive.
     */
    private final ExecutorService pool_ = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder()
        .setDaemon(true)
        .setNameFormat("IVL-ClientListeners-%d").build());
    /**
     * Wrapped as synchronized so register can add listeners while other threads are raising
     * events.
     */
    private final List<ClientListener> listeners_ = Collections.synchronizedList(new ArrayList<>());

    public void register(ClientListener listener) {
        listeners_.add(listener);
    }

    public void loginSuccess() {
        // Only the submission happens on the caller's thread; the listeners see the call later, on
        // the pool thread.
        pool_.submit(() -> {
            for (ClientListener listener: listeners_) {
                listener.loginSuccess();
            }
        });
    }

    public void loginFailed(String reason) {
        pool_.submit(() -> {
            for (ClientListener listener: listeners_) {
                listener.loginFailed(reason);
            }
        });
    }

    public void transmitStarted(String callsign) {
        pool_.submit(() -> {
            for (ClientListener listener: listeners_) {
                listener.transmitStarted(callsign);
            }
        });
    }

    public void transmitEnded(String callsign) {
        pool_.submit(() -> {
            for (ClientListener listener: listeners_) {
                listener.transmitEnded(callsign);
            }
        });
    }
}
