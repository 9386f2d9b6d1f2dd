package aero.ivao.softdev.common.io.socket;

/**
 * Receives the events of one socket; the selector calls it on its worker thread.
 */
public interface SocketCallback {
    /**
     * Data has arrived; returns true when something was taken, so the socket is polled again.
     */
    boolean onReceive(NioSocket socket);

    /**
     * For TCP, connectTcp has already completed the connection before this socket exists.
     */
    void onConnected(NioSocket socket);

    /**
     * The other side closed the socket, or it failed.
     */
    void onClosed(NioSocket socket);
}
