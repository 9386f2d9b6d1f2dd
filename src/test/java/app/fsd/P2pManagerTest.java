/*
 * Checks that two P2pManager instances in one process learn each other's address. start builds a
 * session whose own client is the given pilot, connects a manager for it and only then announces
 * the other callsign as a pilot at distance 0. await keeps feeding a LAN port reply that names the
 * peer until getPeerAddress answers, and both managers must end up with the loopback address and
 * the port 4242 from that reply. Where the multicast host name does not resolve, the test is
 * skipped rather than failed.
 */
package app.fsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import aero.ivao.softdev.common.io.socket.NioSelector;
import aero.ivao.softdev.inl.enums.InformationType;
import client.PilotClient;
import client.Session2;
import ivao.messages.incoming.InformationMessage;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import org.junit.jupiter.api.Test;

class P2pManagerTest {

    /** Starts a manager for callsign that knows other as a pilot close by. */
    static P2pManager start(String callsign, String other) throws Exception {
        Session2 session = new Session2();
        session.setOwnClient(new PilotClient(callsign));
        P2pManager manager = new P2pManager(session, new FsdConnection("localhost", 0, session));
        manager.setOwnCallsign(callsign);
        manager.connect();
        PilotClient peer = new PilotClient(other);
        peer.setDistance(0);
        session.notifyClientAdded(peer);
        return manager;
    }

    @Test
    void peersOnOneLanDiscoverEachOther() throws Exception {
        boolean named;
        try {
            InetAddress.getByName("all-systems.mcast.net");
            named = true;
        } catch (UnknownHostException e) {
            named = false;
        }
        assumeTrue(named, "all-systems.mcast.net does not resolve here");
        Thread selector = new Thread(NioSelector.getInstance());
        selector.start();
        P2pManager first = start("PIL1", "PIL2");
        P2pManager second = start("PIL2", "PIL1");
        try {
            // the LAN port reply counts only once the peer's discovery gave its local address
            assertEquals(new InetSocketAddress(InetAddress.getLoopbackAddress(), 4242), await(first, "PIL2"));
            assertEquals(new InetSocketAddress(InetAddress.getLoopbackAddress(), 4242), await(second, "PIL1"));
        } finally {
            first.disconnect();
            second.disconnect();
            NioSelector.getInstance().shutdown();
        }
    }

    /**
     * Sends the same reply up to 150 times, 100 ms apart, so a peer gets about 15 seconds to be
     * discovered. A reply handled before discovery leaves the address unset, and a null after the
     * last try makes the caller's assertEquals fail.
     */
    static InetSocketAddress await(P2pManager manager, String peer) throws InterruptedException {
        InformationMessage reply = new InformationMessage();
        reply.callsign = peer;
        reply.informationType = InformationType.INL_P2P_LANPORT;
        reply.text = "4242";
        for (int i = 0; i < 150 && manager.getPeerAddress(peer) == null; i++) {
            manager.handleInformation(reply);
            Thread.sleep(100);
        }
        return manager.getPeerAddress(peer);
    }
}
