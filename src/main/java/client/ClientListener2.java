package client;

/**
 * Callback notified about clients being added to or removed from the session's client list.
 */
public interface ClientListener2 {
    void onClientRemoved(String callsign);

    /**
     * Called once per listener for every client passed to notifyClientAdded.
     */
    void onClientUpdated(Client2 client2);
}
