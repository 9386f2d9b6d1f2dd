/*
 * Manages peer-to-peer links with nearby clients. connect opens a unicast datagram socket and a
 * multicast socket that joins the group named all-systems.mcast.net on port 6809, then schedules a
 * maintenance job. Peers come from session client updates and are kept in a concurrent map keyed
 * by callsign. The maintenance job multicasts discovery and steps each peer through states:
 * NEWPEER, DISCOVERY, HANDSHAKE, HANDSHAKE_SAMELAN and ONDUTY, or IGNORE/TIMEOUT then REMOVE.
 * Handshake queries travel as information requests over the FSD connection, and the replies in
 * handleInformation advance the peer. Received datagrams are parsed as session jobs, while
 * outgoing ones are built and sent on one send thread.
 */
package app.fsd;

import app.dispatch.MessageDispatcher;
import app.error.INLException;
import app.thread.ExecutorFactory;
import app.thread.NamedThreadFactory;
import client.Client2;
import client.ClientListener2;
import client.Session2;
import errors.UncaughtExceptionLogger;
import ivao.codec.DataSharingFlags;
import ivao.messages.incoming.InformationDataMessage;
import ivao.messages.incoming.InformationMessage;

import aero.ivao.softdev.common.io.socket.DataPacket;
import aero.ivao.softdev.common.io.socket.NioSelector;
import aero.ivao.softdev.common.io.socket.NioSocket;
import aero.ivao.softdev.common.io.socket.SocketCallback;
import aero.ivao.softdev.inl.enums.InformationType;
import aero.ivao.softdev.inl.internal.connection.p2p.PeerConnection;
import aero.ivao.softdev.inl.internal.connection.p2p.PeerState;
import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.INLMessages.P2p;
import aero.ivao.softdev.inl.messages.INLMessages.P2p.Discovery;
import aero.ivao.softdev.inl.messages.INLMessages.Status;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.StandardProtocolFamily;
import java.nio.ByteBuffer;
import java.nio.channels.MembershipKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class P2pManager extends MessageDispatcher implements SocketCallback, ClientListener2  {

    private static final Logger LOG = LoggerFactory.getLogger(P2pManager.class);
    
    /**
     * Keyed by callsign; 3 is only a concurrency-level hint for the expected number of writing
     * threads.
     */
    private final ConcurrentHashMap<String, PeerConnection> peers;
    private final Session2 session;
    private final ExecutorService sendExecutor;
    private final ScheduledExecutorService managerExecutor;
    /**
     * Fixed flags sent as the answer to INL_P2P_INTERESTS requests.
     */
    private final DataSharingFlags interests;
    private final FsdConnection fsdConnection;
    
    private NioSocket unicastSocket;
    /**
     * Port of the bound unicast socket, sent in INL_P2P_LANPORT replies; stays 0 if the local
     * address is not an InetSocketAddress.
     */
    private int lanPort;
    private NioSocket multicastSocket;
    private InetAddress multicastAddress;
    private MembershipKey membership;
    private String ownCallsign;
    /**
     * Volatile because only the maintenance thread writes it; starting at 0 makes the first run
     * send discovery at once.
     */
    private volatile long lastDiscoveryMillis;
    
    public P2pManager(Session2 session, FsdConnection fsdConnection) {
        this.session = session;
        this.fsdConnection = fsdConnection;
        
        peers = new ConcurrentHashMap<>(16, 0.75f, 3);
        // Both executors are single threaded, so datagram sends happen one at a time and
        // maintenance runs never overlap.
        sendExecutor = ExecutorFactory.newSingleThreadExecutor(new NamedThreadFactory("INL-P2P-SendMessageJobs"), new UncaughtExceptionLogger());
        managerExecutor = ExecutorFactory.newSingleThreadScheduledExecutor(new NamedThreadFactory("INL-P2P-ManagerJob"),  new UncaughtExceptionLogger());
        // Used as sender and peer id in outgoing packets until setOwnCallsign replaces it.
        ownCallsign = "UNKNOWN";
        final boolean interestInGlobalMessages = true;
        final boolean interestInPilotData = true;
        final boolean interestInGalteRen = false;
        interests = new DataSharingFlags(interestInGlobalMessages, interestInPilotData, interestInGalteRen);
        lastDiscoveryMillis = 0;
    }
    
    public void connect() throws INLException {
        // Registering first makes onClientUpdated and onClientRemoved feed the peer map.
        session.addListener(this);
        NioSelector selector = NioSelector.getInstance();
        try {
            unicastSocket = selector.openDatagram(this);
            // lanPort is read back from the local address chosen by this bind.
            unicastSocket.bind(null);
            
            final SocketAddress address = unicastSocket.getLocalAddress2();
            if(address instanceof InetSocketAddress) {
                InetSocketAddress inetAddress = (InetSocketAddress) address;
                lanPort = inetAddress.getPort();
            } else {
                LOG.error("our local socket is not of the right kind");
            }
        } catch (IOException ioe) {
            throw new INLException("Unable to connect to the IVAO P2P network", ioe);
        }
        
        try {
            // Multicast membership is taken on the interface that owns the local host's address.
            NetworkInterface netint = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());;
            multicastAddress = InetAddress.getByName("all-systems.mcast.net");
            multicastSocket = selector.openDatagram(this, StandardProtocolFamily.INET);
            membership = multicastSocket.joinGroup(multicastAddress, 6809, netint, false);
        } catch (IOException ioe) {
            throw new INLException("Unable to create the multicast socket", ioe);
        }
        
        // Runs every 10 ms after a 10 ms delay; sendDiscovery throttles itself to once per 5 s.
        managerExecutor.scheduleWithFixedDelay(new PeerMaintenanceJob(), 10, 10, TimeUnit.MILLISECONDS);
    }
    
    /**
     * Executors stop before the sockets close; the group membership is dropped before its socket
     * closes.
     */
    public void disconnect() {
        session.removeListener(this);
        managerExecutor.shutdownNow();
        sendExecutor.shutdownNow();
        peers.clear();
        
        if(unicastSocket != null) {
            unicastSocket.close();
            unicastSocket = null;
        }
        if(multicastSocket != null) {
            membership.drop();
            multicastSocket.close();
            multicastSocket = null;
        }
    }

    @Override
    public boolean handleMessage(AbstractMessage message) {
        // Dispatched messages are never handled here, so this always reports false.
        return false;
    }
    
    /**
     * Always returns true because the send happens later on sendExecutor; the job sets the
     * builder's sender and destination, so the caller should not reuse it.
     */
    public boolean sendToPeers(Status.Builder message) {
        sendExecutor.submit(new SendMessageJob(message));
        return true;
    }
    
    public boolean sendMulticast(Status.Builder message) {
        sendExecutor.submit(new SendPacketJob(message));
        return true;
    }

    @Override
    public void onConnected(NioSocket socket) { }
    
    @Override
    public void onClosed(NioSocket socket) {
        notifyListenersShutdown();
    }
    
    @Override
    public boolean onReceive(NioSocket socket) {
        // Only takes the datagram off the socket; parsing runs as a session parse job, away from
        // the selector callback.
        DataPacket buffer = socket.pollDatagram();
        if(buffer != null) {
            session.submitParseJob(new ReceivePacketJob(buffer));
            return true;
        }
        return false;
    }
    
    /**
     * Prefers the LAN address when the peer has one and has sent its LAN port; otherwise uses the
     * remote address, or null for an unknown callsign.
     */
    public InetSocketAddress getPeerAddress(String destination) {
        InetSocketAddress ret = null;
        PeerConnection peer = peers.get(destination);
        if(peer != null) {
            if(peer.hasLocalAddress() && peer.isSameLanPortReceived()) {
                ret = peer.getLocalAddress();
            } else {
                ret = peer.getRemoteAddress();
            }
        }
        return ret;
    }
    
    @Override
    public void onClientRemoved(String callsign) {
        PeerConnection peer = peers.get(callsign);
        if(peer == null) return;
        peer.setState(PeerState.REMOVE);
    }
    
    @Override
    public void onClientUpdated(Client2 client) {
        final String callsign = client.getCallsign();
        final double distance = client.getDistance();
        // Clients further than 60 are skipped, and a known peer that moves out of range keeps its
        // old distance. For example, 60.0 is accepted and 60.1 is skipped.
        if(distance > 60) {
            if(LOG.isDebugEnabled()) {
                LOG.debug(String.format("Peer too far %s (distance %.3f NM)", callsign, distance));
            }
            return;
        }
        
        PeerConnection peer = peers.get(callsign);
        if(peer == null) {
            peer = new PeerConnection(client);
            peers.put(callsign, peer);
        } else {
            peer.setDistance(distance);
        }
    }
    
    /**
     * Answers a peer's query through the FSD connection. Unhandled information types return
     * without a reply.
     */
    public void handleInformation(InformationDataMessage inforeq) {
        String data = null;
        InformationMessage reply = null;
        final String callsign = inforeq.callsign;
        
        switch(inforeq.informationType) {
            case INL_P2P_HANDSHAKE:
                // The handshake answer is the local clock in milliseconds.
                data = Long.toString(System.currentTimeMillis());
                break;
            case INL_P2P_INTERESTS:
                data = interests.toString();
                break;
            case INL_P2P_LANPORT:
                data = String.valueOf(lanPort);
                break;
            case INL_P2P_ONDUTY:
                // True only for a known peer whose unicast discovery carried a matching session id
                // (see handleP2pList).
                boolean ondutyPossible = false;
                PeerConnection peer = peers.get(callsign);
                if(peer != null) {
                    synchronized (peer) {
                        ondutyPossible = peer.isOndutyPossible();
                    }
                }
                data = String.valueOf(ondutyPossible);
                break;
            default:
                return;
        }
        
        if(data != null) {
            reply = new InformationMessage();
            reply.callsign = callsign;
            reply.informationType = inforeq.informationType;
            reply.text = data;
            fsdConnection.handleMessage(reply);
        } else {
            LOG.debug(String.format("No data for reply to %s (%s)", callsign, inforeq.informationType.toString()));
        }
    }
    
    /**
     * Each reply stores what the peer sent and clears the pinged flag, which lets the maintenance
     * job send the next query. Text that is not a number makes parseLong or parseInt throw
     * NumberFormatException out of this method.
     */
    public void handleInformation(InformationMessage inforep) {
        final String callsign = inforep.callsign;
        PeerConnection peer = peers.get(callsign);
        if(peer != null) {
            synchronized (peer) {
                switch(inforep.informationType) {
                    case INL_P2P_HANDSHAKE:
                        peer.setRemoteTime(Long.parseLong(inforep.text));
                        peer.setState(PeerState.HANDSHAKE);
                        peer.clearPinged();
                        break;
                    case INL_P2P_INTERESTS:
                        peer.setInterests(new DataSharingFlags(inforep.text));
                        peer.clearPinged();
                        break;
                    case INL_P2P_LANPORT:
                        peer.setSameLanPort(Integer.parseInt(inforep.text));
                        peer.clearPinged();
                        break;
                    case INL_P2P_ONDUTY:
                        // parseBoolean gives false for any text other than "true" in any case, and
                        // false leaves the state unchanged.
                        boolean ready = Boolean.parseBoolean(inforep.text);
                        if(ready) {
                            peer.setState(PeerState.ONDUTY);
                        }
                        peer.clearPinged();
                        break;
                    default:
                        return;
                }
            }
        } else {
            LOG.warn(String.format("Peer %s was not found in the list but we received a reply from it (%s)", 
                    callsign, inforep.informationType.toString()));
        }
    }

    public void setOwnCallsign(String callsign) {
        ownCallsign = callsign;
    }
    
    /**
     * Runs on managerExecutor; each peer is handled while holding its own monitor, the same lock
     * handleInformation takes.
     */
    private final class PeerMaintenanceJob implements Runnable {
        
        public PeerMaintenanceJob() {
        }
        
        @Override
        public void run() {
            sendDiscovery();
            processPeers();
        }

        private void sendDiscovery() {
            final long now = System.currentTimeMillis();
            // With a 10 ms schedule, a discovery packet goes out on the first run after 5000 ms
            // have passed. For example, runs at 5001 and 5011 after the last send produce one
            // packet.
            if(now - lastDiscoveryMillis > 5000) {
                lastDiscoveryMillis = now;
                Discovery.Builder discovery = Discovery.newBuilder()
                        .setPeerId(ownCallsign)
                        .setSessionId("session-id-LAN");
                P2p.Builder p2p = P2p.newBuilder()
                        .setDiscovery(discovery);
                Status.Builder inlMessage = Status.newBuilder()
                        .setDestination("all-systems.mcast.net")
                        .addP2P(p2p);
                sendMulticast(inlMessage);
            }
        }

        private void processPeers() {
            // Iterating a ConcurrentHashMap view is weakly consistent, so handleRemove can delete
            // entries during this loop.
            Collection<PeerConnection> peers = P2pManager.this.peers.values();
            for(PeerConnection peer : peers) {
                synchronized (peer) {
                    switch(peer.getState()) {
                        case NEWPEER:
                            handleNewPeer(peer);
                            break;
                        case DISCOVERY:
                            handleDiscovery(peer);
                            break;
                        case HANDSHAKE:
                            handleHandshake(peer);
                            break;
                        case HANDSHAKE_SAMELAN:
                            handleHandshakeSameLan(peer);
                            break;
                        case ONDUTY:
                            handleOnDuty(peer);
                            break;
                        case TIMEOUT:
                            handleTimeout(peer);
                            break;
                        case REMOVE:
                            handleRemove(peer);
                            break;
                        case IGNORE:
                            handleIgnore(peer);
                            break;
                    }
                }
            }
        }
        
        private void handleNewPeer(PeerConnection peer) {
            // Only pilots continue through the handshake; every other type is ignored and removed
            // after 60 s.
            switch(peer.getConnectionType()) {
                case PILOT:
                    peer.setState(PeerState.DISCOVERY);
                    break;
                default:
                    peer.setState(PeerState.IGNORE);
                break;
            }
        }
        
        private void handleDiscovery(PeerConnection peer) {
        	// Only one query is outstanding at a time: interests are asked first, then the
        	// handshake once interests have been received. The handshake reply moves the peer to
        	// HANDSHAKE.
        	if(peer.isPinged()) return;
            InformationDataMessage info = new InformationDataMessage();
            info.text = peer.getCallsign();
            if(!peer.isInterestsReceived()) {
                info.informationType = InformationType.INL_P2P_INTERESTS;
            } else {
                info.informationType = InformationType.INL_P2P_HANDSHAKE;
            }
            fsdConnection.handleMessage(info);
            peer.markPinged();
        }
        
        /**
         * The peer waits here until a LAN discovery multicast has given it a local address. It
         * then asks once for the LAN port and sets both session ids to a fixed value. Once that
         * reply has arrived, it moves to HANDSHAKE_SAMELAN.
         */
        private void handleHandshake(PeerConnection peer) {
            if(peer.isPinged()) return;
            if(peer.hasLocalAddress()) {
                if(!peer.isSameLanPortReceived()) {
                    InformationDataMessage info = new InformationDataMessage();
                    info.text = peer.getCallsign();
                    info.informationType = InformationType.INL_P2P_LANPORT;
                    fsdConnection.handleMessage(info);
                    peer.markPinged();
                    peer.setSessionId("session-id-LAN-HANDSHAKE");
                    peer.setRemoteSessionId("session-id-LAN-HANDSHAKE");
                } else {
                    peer.setState(PeerState.HANDSHAKE_SAMELAN);
                }
            }
        }
        
        /**
         * Sends a unicast discovery with the peer's remote session id on every run, not only when
         * unpinged. A receiver whose own session id matches marks on-duty as possible, after which
         * one INL_P2P_ONDUTY query goes out; a "true" reply moves the peer to ONDUTY.
         */
        private void handleHandshakeSameLan(PeerConnection peer) {
            Discovery.Builder discovery = Discovery.newBuilder()
                    .setPeerId(ownCallsign)
                    .setSessionId(peer.getRemoteSessionId());
            P2p.Builder p2p = P2p.newBuilder()
                    .setDiscovery(discovery);
            Status.Builder inlMessage = Status.newBuilder()
                    .setSender(ownCallsign)
                    .setDestination(peer.getCallsign())
                    .addP2P(p2p);
            sendToPeers(inlMessage);
            
            if(peer.isOndutyPossible() && !peer.isPinged() && peer.isLogDue()) {
                //log on to peer
                InformationDataMessage info = new InformationDataMessage();
                info.text = peer.getCallsign();
                info.informationType = InformationType.INL_P2P_ONDUTY;
                fsdConnection.handleMessage(info);
                peer.markPinged();
            }
        }
        
        private void handleOnDuty(PeerConnection peer) {

        }
        
        private void handleTimeout(PeerConnection peer) {
            final long now = System.currentTimeMillis();
            // A peer leaves this state on the first run more than 60000 ms after getStateTime. For
            // example, at state time t it is marked at t+60001, then removed on a later run.
            if(now - peer.getStateTime() > 60000) {
                peer.setState(PeerState.REMOVE);
            }
        }
        
        private void handleRemove(PeerConnection peer) {
            // Removal is by callsign, the same key used to insert the peer.
            peers.remove(peer.getCallsign());
        }
        
        private void handleIgnore(PeerConnection peer) {
            final long now = System.currentTimeMillis();
            if(now - peer.getStateTime() > 60000) {
                peer.setState(PeerState.REMOVE);
            }
        }
    }
    
    /**
     * Multicasts to the group on port 6809, with the sender stamped when the job runs rather than
     * when it was queued.
     */
    private final class SendPacketJob implements Runnable {

        private final Status.Builder message;
        
        public SendPacketJob(Status.Builder message) {
            this.message = message;
        }
        
        @Override
        public void run() {
            message.setSender(ownCallsign);
            byte data[] = message.build().toByteArray();
            multicastSocket.send(ByteBuffer.wrap(data), new InetSocketAddress(multicastAddress, 6809));
        }
    }
    
    private final class SendMessageJob implements Runnable {

        private final Status.Builder message;
        
        public SendMessageJob(Status.Builder message) {
            this.message = message;
        }
        
        @Override
        public void run() {
            message.setSender(ownCallsign);
            List<String> destinations = new ArrayList<>();
            // Without a destination, the targets are ONDUTY peers with position interest, and only
            // when the message's ttl is above 0.
            if(!message.hasDestination()) {
                for(PeerConnection peer : peers.values()) {
                    if(peer.getState() != PeerState.ONDUTY) continue;
                    boolean sendHim = false;
                    
                    if(peer.isInterestPosition()) {
                        if(message.getTtl() > 0) {
                            sendHim = true;
                        }
                    }

                    if(sendHim) {
                        destinations.add(peer.getCallsign());
                    }
                }
            } else {
                destinations.add(message.getDestination());
            }
            
            for(String callsign : destinations) {
                InetSocketAddress remote = getPeerAddress(callsign);
                // The builder is rewritten for each target, so each serialized copy names one
                // destination. The loop stops at the first target that has no known address or
                // produces no bytes.
                message.setDestination(callsign);
                byte data[] = message.build().toByteArray();
                if(data != null && data.length > 0 && remote != null){
                    unicastSocket.send(ByteBuffer.wrap(data), remote);
                } else {
                    break;
                }
            }
            
        }     
    }
    
    private final class ReceivePacketJob implements Runnable {

        private final DataPacket packet;
        
        public ReceivePacketJob(DataPacket packet) {
            this.packet = packet;
        }
        
        @Override
        public void run() {
            
            ByteBuffer buf = packet.getBuffer();
            // Rewinding makes the copy start at position 0 and run to the buffer's limit.
            buf.rewind();
            byte data[] = new byte[buf.remaining()];
            buf.get(data);
            InetSocketAddress inetSource = null;
            SocketAddress source = packet.getRemote();
            if(source instanceof InetSocketAddress) {
                inetSource = (InetSocketAddress)source;
            } else {
                LOG.error(String.format("bad socket address type %s (%s)", source, source.getClass()));
            }
            
            try {
                Status message = Status.parseFrom(data);
                // Messages with P2P entries are handled without checking the sender. All others
                // are passed to dispatchInfo only when they came from the address known for their
                // sender's callsign.
                if(message.getP2PCount() > 0) {
                    handleP2pList(message.getP2PList(), inetSource);
                } else if(verifySender(message.getSender(), inetSource)){
                    dispatchInfo(message);
                }
            } catch (InvalidProtocolBufferException ex) {
                LOG.warn("invalid parsing", ex);
            }
            
        }

        private void handleP2pList(List<P2p> p2pList, InetSocketAddress inetSource) {
            for(P2p p2p : p2pList) {
                if(p2p.hasDiscovery()) {
                    Discovery discovery = p2p.getDiscovery();
                    // A discovery that has neither a peer id nor a session id ends processing of
                    // the rest of the list.
                    if(!discovery.hasPeerId() && !discovery.hasSessionId()) return;
                    String peerId = discovery.getPeerId();
                    String sessionId = discovery.getSessionId();
                    PeerConnection peer = peers.get(peerId);
                    
                    if(peer == null) continue;
                    
                    // LAN discovery records the datagram source as the peer's local address. Any
                    // other session id is compared with the session id stored for that peer, and a
                    // match marks on-duty as possible.
                    if("session-id-LAN".equals(sessionId)) {
                        peer.setLocalAddress(inetSource);
                    } else {
                        if(peer.getSessionId().equals(sessionId)) {
                            peer.markOndutyPossible();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Accepts a message only when getPeerAddress for the callsign equals the datagram's source, so
     * a null source or an unknown callsign is rejected.
     */
    private boolean verifySender(String callsign, InetSocketAddress address) {
        InetSocketAddress peerAddress = getPeerAddress(callsign);
        if(peerAddress != null && peerAddress.equals(address)) return true;
        if(LOG.isDebugEnabled()) {
            LOG.debug("no match found between callsign and inet address. Spam ? Fake message ?");
        }
        return false;
    }
}
