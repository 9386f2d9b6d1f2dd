/*
 * Holds one connection's state: server type and address, public IP, software identity, seed,
 * signature, own client and position, all guarded by the session's own lock. It also keeps a map
 * of known clients keyed by callsign. Four executors, one per job kind, run parse, callback, reply
 * and client-event work off the calling thread. Client removals, and add notices requested
 * explicitly, reach listeners as jobs on the client-event executor.
 */
package client;

import app.thread.ExecutorFactory;
import app.thread.NamedThreadFactory;

import errors.UncaughtExceptionLogger;

import aero.ivao.softdev.inl.enums.ServerType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Session holds the state of the connection to the server together with the known clients, and runs parse, callback,
 * reply and client event jobs on their own executors.
 */
@ThreadSafe
public final class Session2 {
    /**
     * Queued by removeClient; tells each listener registered when the job runs that the callsign
     * is gone.
     */
    private final class CallsignRemovedJob implements Runnable {
        private final String callsign;

        public CallsignRemovedJob(String callsign) {
            this.callsign = callsign;
        }

        @Override
        public void run() {
            // Reads the listener list without the session lock, while addListener adds to it under
            // that lock; the copy-on-write list makes that safe.
            for (ClientListener2 callback : listeners) {
                callback.onClientRemoved(callsign);
            }
        }
    }

    /**
     * Queued by notifyClientAdded; hands the same client object, not a copy, to each listener's
     * onClientUpdated.
     */
    private final class ClientAddedJob implements Runnable {
        private final Client2 client;

        public ClientAddedJob(Client2 client) {
            this.client = client;
        }

        @Override
        public void run() {
            for (ClientListener2 callback : listeners) {
                callback.onClientUpdated(client);
            }
        }
    }

    /**
     * Own client of this connection, kept apart from the client list.
     */
    @GuardedBy("this")
    private Client2 ownClient;

    @GuardedBy("this")
    private ServerType serverType;

    @GuardedBy("this")
    private String server;

    @GuardedBy("this")
    private String publicIp;

    @GuardedBy("this")
    private String softwareName;

    @GuardedBy("this")
    private String softwareVersion;

    @GuardedBy("this")
    private String softwareKey;

    @GuardedBy("this")
    private long clientSeed;

    @GuardedBy("this")
    private long clientSignature;

    /**
     * addClient with a callsign already present replaces the earlier client without any listener
     * notice.
     */
    @GuardedBy("this")
    private HashMap<String, Client2> clients;

    /**
     * Each job kind has its own executor, so jobs of one kind do not queue behind jobs of another.
     */
    private ExecutorService parseJobs;
    private ExecutorService callbackJobs;
    private ExecutorService replyJobs;
    private ExecutorService clientEventJobs;
    /**
     * Copy-on-write list; additions happen under the session lock in addListener.
     */
    private List<ClientListener2> listeners;

    /**
     * Written only together by setPosition; altitude has no getter here.
     */
    @GuardedBy("this")
    private double altitude;

    @GuardedBy("this")
    private double latitude;

    @GuardedBy("this")
    private double longitude;

    /**
     * Server type starts as NO_IVAO and public IP as empty. Server, software fields and own client
     * stay null, and seed, signature and position stay zero until set.
     */
    public Session2() {
        this.parseJobs = ExecutorFactory.newSingleThreadExecutor(new NamedThreadFactory("INL-ParseJobs"), new UncaughtExceptionLogger());
        this.callbackJobs = ExecutorFactory.newSingleThreadExecutor(new NamedThreadFactory("INL-CallbackJobs"),
                new UncaughtExceptionLogger());
        this.replyJobs = ExecutorFactory.newSingleThreadExecutor(new NamedThreadFactory("INL-ReplyJobs"), new UncaughtExceptionLogger());
        this.clientEventJobs = ExecutorFactory.newSingleThreadExecutor(new NamedThreadFactory("INL-ClientEventJobs"),
                new UncaughtExceptionLogger());
        listeners = new CopyOnWriteArrayList<ClientListener2>();
        publicIp = "";
        serverType = ServerType.NO_IVAO;
        clients = new HashMap<String, Client2>();
    }

    /**
     * shutdownNow drops queued jobs and interrupts running ones, so client notices still queued
     * are lost. Later submits are rejected.
     */
    public void shutdown() {
        parseJobs.shutdownNow();
        callbackJobs.shutdownNow();
        replyJobs.shutdownNow();
        clientEventJobs.shutdownNow();
    }

    /**
     * The lock only orders list changes; jobs iterate the copy-on-write list without it and see a
     * snapshot. A listener added or removed during a notification therefore does not affect that
     * notification.
     */
    public synchronized void addListener(ClientListener2 callback) {
        listeners.add(callback);
    }

    public synchronized void removeListener(ClientListener2 callback) {
        listeners.remove(callback);
    }

    public void submitParseJob(Runnable job) {
        parseJobs.submit(job);
    }

    public void submitCallbackJob(Runnable job) {
        callbackJobs.submit(job);
    }

    public void submitReplyJob(Runnable job) {
        replyJobs.submit(job);
    }

    /**
     * addClient queues no notice itself, so listeners hear of a new client only through this call.
     */
    public void notifyClientAdded(Client2 client) {
        clientEventJobs.submit(new ClientAddedJob(client));
    }

    /**
     * The view is backed by the live map, not copied, so it shows later additions and removals.
     * Iterating it while another thread changes the map can throw; ClientTimeoutTask holds the
     * session lock while iterating.
     */
    public synchronized Collection<Client2> getClients() {
        return Collections.unmodifiableCollection(clients.values());
    }

    /**
     * Removes the client from current client list. This notifies also the listeners of the removal.
     *
     * @param callsign the client's callsign to remove
     */
    public synchronized void removeClient(String callsign) {
        // The notice is queued before the removal, but a listener calling a synchronized session
        // method waits for this one to return and finds the client gone. An unknown callsign still
        // produces a notice.
        clientEventJobs.submit(new CallsignRemovedJob(callsign));
        clients.remove(callsign);
    }

    public synchronized void addClient(Client2 client) {
        clients.put(client.getCallsign(), client);
    }

    /**
     * Null for an unknown callsign.
     */
    public synchronized Client2 getClient(String callsign) {
        return clients.get(callsign);
    }

    public synchronized Client2 getOwnClient() {
        return ownClient;
    }

    public synchronized void setOwnClient(Client2 client) {
        this.ownClient = client;
    }

    public synchronized String getSoftwareName() {
        return softwareName;
    }

    public synchronized void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }

    public synchronized String getSoftwareVersion() {
        return softwareVersion;
    }

    public synchronized void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public synchronized String getSoftwareKey() {
        return softwareKey;
    }

    public synchronized void setSoftwareKey(String softwareKey) {
        this.softwareKey = softwareKey;
    }

    public synchronized ServerType getServerType() {
        return serverType;
    }

    public synchronized void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }

    public synchronized long getClientSeed() {
        return clientSeed;
    }

    public synchronized void setClientSeed(long clientSeed) {
        this.clientSeed = clientSeed;
    }

    public synchronized long getClientSignature() {
        return clientSignature;
    }

    public synchronized void setClientSignature(long clientSignature) {
        this.clientSignature = clientSignature;
    }

    public synchronized String getServer() {
        return server;
    }

    public synchronized void setServer(String server) {
        this.server = server;
    }

    public synchronized String getPublicIp() {
        return publicIp;
    }

    public synchronized void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public synchronized void setPosition(double altitude, double latitude, double longitude) {
        this.altitude = altitude;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Each getter locks on its own, so reading latitude and then longitude can pair values from
     * two setPosition calls.
     */
    public synchronized double getLatitude() {
        return latitude;
    }

    public synchronized double getLongitude() {
        return longitude;
    }
}
