/*
 * Passes received traffic from a transport to one ConnectionHandler and to any number of
 * ConnectionListener2 listeners, while subclasses supply the sending side through handleMessage.
 * Messages and shutdown go to the handler first, then to each listener in the order added. Status
 * updates go to the listeners only.
 */
package app.dispatch;

import aero.ivao.softdev.inl.connection.ConnectionListener2;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.INLMessages;
import app.session.ConnectionHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of a transport: it writes outgoing messages and hands what it receives to its handler and
 * listeners.
 */
public abstract class MessageDispatcher {
    /**
     * Copy-on-write, so a listener can be added from another thread while a dispatch is running;
     * each loop walks a snapshot.
     */
    private final List<ConnectionListener2> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a handler set on one thread is seen by the dispatching thread; until setHandler
     * is called, dispatch skips it.
     */
    private volatile ConnectionHandler handler;

    /**
     * Sends a message; false when it could not be written.
     */
    public abstract boolean handleMessage(AbstractMessage message);

    public void setHandler(ConnectionHandler handler) {
        this.handler = handler;
    }

    public void addListener(ConnectionListener2 listener) {
        listeners.add(listener);
    }

    public void dispatchMessage(AbstractMessage message) {
        if (handler != null) {
            handler.onMessage(message);
        }
        for (ConnectionListener2 listener : listeners) {
            listener.onMessage(message);
        }
    }

    public void dispatchInfo(INLMessages.Status status) {
        for (ConnectionListener2 listener : listeners) {
            listener.onStatus(status);
        }
    }

    public void notifyListenersShutdown() {
        if (handler != null) {
            handler.onDisconnected();
        }
        for (ConnectionListener2 listener : listeners) {
            listener.onDisconnected();
        }
    }
}
