/*
 * Keeps the per-peer record used during peer-to-peer discovery. The callsign and connection type
 * are copied once from a Client2, and every mutable field is read and written only inside
 * synchronized methods, so they all share the instance monitor. Address handling runs in two
 * steps: setLocalAddress stores a candidate local address, then setSameLanPort swaps in the
 * received port. That swap sets the flag that makes getLocalAddress return the address and makes
 * later setLocalAddress calls do nothing. setState and markPinged stamp the current wall-clock
 * time, and isLogDue throttles per-peer log output.
 */
package aero.ivao.softdev.inl.internal.connection.p2p;

import aero.ivao.softdev.inl.enums.ConnectionType;

import client.Client2;

import ivao.codec.DataSharingFlags;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents one peer from the clients dataset,
 * together with its discovery state and interests.
 */
@ThreadSafe
public class PeerConnection {
    private static final Logger LOG = LoggerFactory.getLogger(PeerConnection.class);

    private final String callsign;
    private final ConnectionType connectionType;

    @GuardedBy("this")
    private PeerState state;
    @GuardedBy("this")
    private long stateTime;

    @GuardedBy("this")
    private InetSocketAddress remoteAddress;
    @GuardedBy("this")
    private InetSocketAddress localAddress;

    @GuardedBy("this")
    private double distance;

    @GuardedBy("this")
    private long remoteTime; // last remote time received and the local time when it was received
    @GuardedBy("this")
    private long remoteTimeReceived;

    @GuardedBy("this")
    private boolean interestFirst; // roughly what data we're interested in...
    @GuardedBy("this")
    private boolean lanFlag;
    @GuardedBy("this")
    private boolean interestPosition;
    @GuardedBy("this")
    private boolean interestThird;

    @GuardedBy("this")
    private boolean interestsReceived;
    @GuardedBy("this")
    private boolean sameLanPortReceived;

    @GuardedBy("this")
    private boolean pinged;
    @GuardedBy("this")
    private long pingTime;
    @GuardedBy("this")
    private String sessionId;
    @GuardedBy("this")
    private String remoteSessionId;
    @GuardedBy("this")
    private boolean ondutyPossible;

    @GuardedBy("this")
    private long lastLogTime; // last time we have printed for this Peer

    /**
     * The distance first set to Double.MAX_VALUE is overwritten at the end with the client's
     * distance, so a new peer starts with whatever the Client2 reports.
     */
    public PeerConnection(final Client2 client) {
        this.state = PeerState.NEWPEER;
        // Long.MIN_VALUE marks that setState has never run; the first setState replaces it with
        // the current time.
        this.stateTime = Long.MIN_VALUE;

        this.localAddress = null;
        this.distance = Double.MAX_VALUE;

        this.callsign = client.getCallsign();
        this.connectionType = client.getConnectionType();

        this.interestFirst = false;
        this.lanFlag = false;
        this.interestPosition = false;
        this.interestThird = false;

        this.interestsReceived = false;
        this.sameLanPortReceived = false;

        this.pinged = false;
		// Long.MAX_VALUE is the not-pinged value; markPinged sets a real time and clearPinged
		// restores this one.
		this.pingTime = Long.MAX_VALUE;

		this.sessionId = "no-session-id";
		this.remoteSessionId = "bad-session-id";
		this.ondutyPossible = false;

		this.lastLogTime = 0;

		this.distance = client.getDistance();

	}

	public String getCallsign() {
		return callsign;
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}

	public synchronized InetSocketAddress getRemoteAddress() {
		return remoteAddress;
	}



	/**
	 * Returns null until setSameLanPort has succeeded, even if setLocalAddress already stored an
	 * address; the nested synchronized call works because the monitor is reentrant.
	 */
	public synchronized InetSocketAddress getLocalAddress() {
		if (isSameLanPortReceived()) {
			return localAddress;
		} else {
			return null;
		}
	}


	/**
	 * Ignored once a same-LAN port has been received, so the port-adjusted address written by
	 * setSameLanPort cannot be overwritten.
	 */
	public synchronized void setLocalAddress(InetSocketAddress localSocketAddress) {
		if (!isSameLanPortReceived()) {
			this.localAddress = localSocketAddress;
			System.out.println(callsign + " local address " + localSocketAddress.toString());
		}
	}

	public synchronized boolean isInterestsReceived() {
		return interestsReceived;
	}

	public synchronized boolean isInterestPosition() {
		return interestPosition;
	}

	public synchronized boolean isPinged() {
		return pinged;
	}

	public synchronized boolean hasLocalAddress() {
		return localAddress != null;
	}

	public synchronized void markPinged() {
		this.pinged = true;
		this.pingTime = System.currentTimeMillis();
	}

	public synchronized void clearPinged() {
		this.pinged = false;
		this.pingTime = Long.MAX_VALUE;
	}

	public synchronized void setDistance(double distance) {
		this.distance = distance;
	}

	public synchronized PeerState getState() {
		return state;
	}

	public synchronized long getStateTime() {
		return stateTime;
	}

	public synchronized void setState(PeerState state) {
		this.state = state;
		this.stateTime = System.currentTimeMillis();

		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("<%s> state changed to %s", callsign, state));
		}
		System.out.println(String.format("<%s> state changed to %s", callsign, state));
	}

	/**
	 * Copies the P2P-on, pilot-data and GalteRen flags and sets interestsReceived, which stays
	 * true for the life of the object because nothing resets it.
	 */
	public synchronized void setInterests(DataSharingFlags p2PInterests) {
		this.interestFirst = p2PInterests.getP2pOn();
		this.interestPosition = p2PInterests.getPilotData();
		this.interestThird = p2PInterests.getGalteRen();
		this.interestsReceived = true;
	}

	public synchronized void setRemoteTime(long remoteTime) {
		this.remoteTime = remoteTime;
		this.remoteTimeReceived = System.currentTimeMillis();
	}

	public synchronized boolean isSameLanPortReceived() {
		return sameLanPortReceived;
	}

	/**
	 * Does nothing beyond logging when no local address is stored. Otherwise it keeps the stored
	 * host and replaces only the port, after which getLocalAddress returns the result. For
	 * example, an address with port 1000 and a received port 2000 becomes the same host with port
	 * 2000. A second call repeats the swap, since hasLocalAddress still holds.
	 */
	public synchronized void setSameLanPort(int sameLANPortNumber) {
		System.out.println(callsign + " same LAN port number received " + sameLANPortNumber + " (isSameLAN = " + hasLocalAddress() + ")");
		if (!hasLocalAddress()) {
			return;
		}
		InetAddress address = localAddress.getAddress();
		this.localAddress = new InetSocketAddress(address, sameLANPortNumber);
		this.sameLanPortReceived = true;
	}

	public synchronized String getSessionId() {
		return sessionId;
	}

	public synchronized void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public synchronized String getRemoteSessionId() {
		return remoteSessionId;
	}

	public synchronized void setRemoteSessionId(String sessionId) {
		this.remoteSessionId = sessionId;
	}

	public synchronized void markOndutyPossible() {
		this.ondutyPossible = true;
		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("Onduty possible for %s", callsign));
		}
	}

	public synchronized boolean isOndutyPossible() {
		return ondutyPossible;
	}

	/**
	 * Returns true at most once per window of more than 3000 ms and records that moment; the first
	 * call is true because lastLogTime starts at 0. Example: after a true result at 10000, a call
	 * at 13000 is false (the difference is not above 3000) and one at 13001 is true.
	 */
	public synchronized boolean isLogDue() {
		long now = System.currentTimeMillis();
		if (now - this.lastLogTime > 3000) {
			this.lastLogTime = now;
			return true;
		} else {
			return false;
		}
	}
}
