/*
 * Finds clients whose own timeout has passed and removes each from the session, which also queues
 * a removal notice to listeners. It then hands the visitor one message per removed client: a ping
 * carrying the callsign for ATC clients, a pilot acknowledgement with the callsign for pilot
 * clients. Only the search runs under the session lock.
 */
package client;

import ivao.messages.outgoing.PingMessage;

import ivao.messages.common.PilotAckMessage;

import aero.ivao.softdev.inl.messages.MessageException;
import aero.ivao.softdev.inl.messages.MessageVisitor;

import java.util.HashSet;
import java.util.Set;

/**
 * Removes all timed out clients from the session and, for each of them, passes a message carrying its callsign to
 * the message visitor.
 */
public final class ClientTimeoutTask implements Runnable {
    private final MessageVisitor visitor;
    private final Session2 session;

    public ClientTimeoutTask(MessageVisitor visitor, Session2 session) {
        this.visitor = visitor;
        this.session = session;
    }

    @Override
    public void run() {
        // Clients are gathered into a separate set first, because getClients returns a live view
        // of the session's map. Removing while iterating that view would throw
        // ConcurrentModificationException.
        final Set<Client2> deadClients = new HashSet<Client2>();
        // The session lock keeps other threads from changing the map while its view is iterated.
        synchronized (session) {
            for (Client2 client : session.getClients()) {
                if (client.isTimedOut()) {
                    deadClients.add(client);
                }
            }
        }
        for (Client2 client2 : deadClients) {
            String callsign = client2.getCallsign();

            // Runs outside the loop over the view, so removal cannot disturb the iteration.
            session.removeClient(callsign);

            // send PING or PILOT_ACK messages
            try {
                if (client2 instanceof AtcClient) {
                    PingMessage msg = new PingMessage();
                    msg.payload = callsign;
                    msg.accept(visitor);
                }

                if (client2 instanceof PilotClient) {
                    PilotAckMessage msg = new PilotAckMessage();
                    msg.callsign = callsign;
                    msg.accept(visitor);
                }
            } catch (MessageException e) {
            }
        }
    }
}
