/*
 * Writes outgoing controller messages to the FSD connection and updates the session on the way. A
 * login records the own client by callsign. Each position stores the own heading and coordinates
 * and becomes the message that a background task resends every five seconds, from the first
 * position on.
 */
package app.session;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageVisitor;
import app.fsd.FsdConnection;
import app.thread.ExecutorFactory;
import app.thread.NamedThreadFactory;
import client.AtcClient;
import client.Session2;
import errors.UncaughtExceptionLogger;
import ivao.messages.outgoing.LoginMessage;
import ivao.messages.outgoing.PositionMessage;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Writes the outgoing messages of a controller to the server, and sends the last position again
 * every few seconds.
 */
public class AtcConnectionHandler extends MessageVisitor {
    private final FsdConnection connection;
    private final Session2 session;
    private final ScheduledExecutorService positionUpdates = ExecutorFactory.newSingleThreadScheduledExecutor(new NamedThreadFactory("INL-PositionUpdates"), new UncaughtExceptionLogger());
    /**
     * Volatile because the resend task reads it on its own thread. While it is null, no position
     * has been sent yet, and the next one schedules the task.
     */
    private volatile PositionMessage position;

    public AtcConnectionHandler(FsdConnection connection, Session2 session) {
        this.connection = connection;
        this.session = session;
    }

    @Override
    public void visit(AbstractMessage message) {
        connection.handleMessage(message);
    }

    @Override
    public void visit(LoginMessage message) {
        session.setOwnClient(new AtcClient(message.callsign));
        // The cast picks the generic overload, which writes to the connection; without it the call
        // would come back to this method.
        visit((AbstractMessage) message);
    }

    @Override
    public void visit(PositionMessage message) {
        session.setPosition(message.heading, message.latitude, message.longitude);
        if (position == null) {
            // The task reads the field each time it runs, so it always resends the latest
            // position. Scheduling happens before the assignment, so it is done once.
            positionUpdates.scheduleWithFixedDelay(() -> visit((AbstractMessage) position), 5, 5, TimeUnit.SECONDS);
        }
        position = message;
        visit((AbstractMessage) message);
    }

    public void stopPositionUpdates() {
        positionUpdates.shutdownNow();
    }
}
