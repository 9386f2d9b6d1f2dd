/*
 * Receives messages from a dispatcher and visits each one, so the typed overloads can act before
 * the message goes on to the upstream listener. A server timestamp is answered with a signed seed
 * through the sender. Client and position messages add or refresh entries in the session's client
 * list, while ack and ping messages remove them. The constructor starts a job that runs
 * ClientTimeoutTask every ten seconds until stopCleanupJob is called.
 */
package app.session;

import aero.ivao.softdev.inl.connection.ConnectionListener2;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;
import app.protocol.HashUtil;
import app.thread.ExecutorFactory;
import app.thread.NamedThreadFactory;
import be.melsadex.sur.jAsterix.AsterixUtils;
import client.AtcClient;
import client.Client2;
import client.ClientTimeoutTask;
import client.PilotClient;
import client.Session2;
import errors.UncaughtExceptionLogger;
import ivao.messages.common.ClientMessage;
import ivao.messages.common.PilotAckMessage;
import ivao.messages.incoming.TimestampMessage;
import ivao.messages.outgoing.ClientSeedMessage;
import ivao.messages.outgoing.PingMessage;
import ivao.messages.outgoing.PositionMessage;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles what the server sends: answers the handshake, keeps the client list and passes every
 * message on to the upstream listener.
 */
public class ConnectionHandler extends MessageVisitor implements ConnectionListener2 {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final ConnectionListener2 upstream;
    private final AtcConnectionHandler sender;
    private final Session2 session;
    private final ScheduledExecutorService cleanupJob = ExecutorFactory.newSingleThreadScheduledExecutor(new NamedThreadFactory("INL-ClientTimeout"), new UncaughtExceptionLogger());

    public ConnectionHandler(ConnectionListener2 upstream, AtcConnectionHandler sender, Session2 session) {
        this.upstream = upstream;
        this.sender = sender;
        this.session = session;
        cleanupJob.scheduleWithFixedDelay(new ClientTimeoutTask(this, session), 10, 10, TimeUnit.SECONDS);
    }

    public void stopCleanupJob() {
        cleanupJob.shutdownNow();
    }

    @Override
    public void onMessage(AbstractMessage message) {
        // A message whose visit fails is logged and dropped, and the next message is still
        // handled.
        try {
            message.accept(this);
        } catch (MessageException e) {
            logger.error("unable to handle a message", e);
        }
    }

    @Override
    public void onConnected() {
        upstream.onConnected();
    }

    @Override
    public void onDisconnected() {
        upstream.onDisconnected();
    }

    @Override
    public void visit(AbstractMessage message) {
        // Each typed overload ends by casting to AbstractMessage to land here; without the cast it
        // would call itself again without end.
        upstream.onMessage(message);
    }

    /**
     * Answers the server time with the seed and the software signature.
     */
    @Override
    public void visit(TimestampMessage message) throws MessageException {
        ClientSeedMessage seed = new ClientSeedMessage();
        // The server timestamp itself is the seed. Seed and signature are stored on the session
        // before the seed goes out.
        seed.seed = message.timestamp;
        seed.signature = HashUtil.softwareHash(seed.seed, session.getSoftwareName(), session.getSoftwareVersion(), session.getSoftwareKey());
        seed.softwareName = session.getSoftwareName();
        seed.softwareVersion = session.getSoftwareVersion();
        session.setClientSeed(seed.seed);
        session.setClientSignature(seed.signature);
        // Handed to the sender as its visitor, so it goes out through the sender's connection and
        // not back upstream.
        seed.accept(sender);
        visit((AbstractMessage) message);
    }

    @Override
    public void visit(ClientMessage message) {
        // An unknown callsign becomes a new PilotClient here, and an AtcClient in the position
        // overload. A known callsign keeps its existing object and kind.
        update(session.getClient(message.callsign) == null ? new PilotClient(message.callsign) : session.getClient(message.callsign), message.latitude, message.longitude);
        visit((AbstractMessage) message);
    }

    @Override
    public void visit(PositionMessage message) {
        update(session.getClient(message.callsign) == null ? new AtcClient(message.callsign) : session.getClient(message.callsign), message.latitude, message.longitude);
        visit((AbstractMessage) message);
    }

    @Override
    public void visit(PilotAckMessage message) {
        session.removeClient(message.callsign);
        visit((AbstractMessage) message);
    }

    @Override
    public void visit(PingMessage message) {
        // The payload is used as the callsign key of the client to remove.
        session.removeClient(message.payload);
        visit((AbstractMessage) message);
    }

    private void update(Client2 client, double latitude, double longitude) {
        // The client is added and announced on every update, new or known, and its activity is
        // reset.
        session.addClient(client);
        client.resetActivity();
        // Distance from the own position that AtcConnectionHandler stores in the session, divided
        // by 1852 metres per nautical mile; for example, 18520 becomes 10.
        client.setDistance(AsterixUtils.calculateWgs84Distance(session.getLatitude(), session.getLongitude(), latitude, longitude) / 1852);
        session.notifyClientAdded(client);
    }
}
