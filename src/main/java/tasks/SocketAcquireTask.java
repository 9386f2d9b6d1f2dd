package tasks;

import aero.ivao.softdev.common.io.socket.NioSocket;

/**
 * Implements a Task that notifies the socket's callback that the socket is being acquired.
 */
public class SocketAcquireTask implements Runnable {
    private NioSocket socket;

    /**
     * Creates a new SocketAcquireTask.
     *
     * @param socket The socket that is being acquired.
     */
    public SocketAcquireTask(NioSocket socket) {
        // Stored as given; a null socket only fails when run is called.
        this.socket = socket;
    }

    /*
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Runs the callback on whatever thread executes this task, not the caller's.
        this.socket.getCallback().onConnected(this.socket);
    }

}
