package aero.ivao.softdev.inl.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import aero.ivao.softdev.inl.messages.INLMessages.P2p;
import aero.ivao.softdev.inl.messages.INLMessages.P2p.Discovery;
import aero.ivao.softdev.inl.messages.INLMessages.Status;
import com.google.protobuf.InvalidProtocolBufferException;
import org.junit.jupiter.api.Test;

class INLMessagesTest {

    @Test
    void roundTripsAStatusWithADiscovery() throws InvalidProtocolBufferException {
        byte[] datagram = Status.newBuilder()
                .setDestination("all-systems.mcast.net")
                .addP2P(P2p.newBuilder().setDiscovery(Discovery.newBuilder()
                        .setPeerId("EDDF_TWR").setSessionId("session-id-LAN")))
                .build().toByteArray();
        Status status = Status.parseFrom(datagram);
        assertEquals("all-systems.mcast.net", status.getDestination());
        assertFalse(status.hasSender());
        assertEquals(1, status.getP2PCount());
        Discovery discovery = status.getP2PList().get(0).getDiscovery();
        assertEquals("EDDF_TWR", discovery.getPeerId());
        assertEquals("session-id-LAN", discovery.getSessionId());
    }
}
