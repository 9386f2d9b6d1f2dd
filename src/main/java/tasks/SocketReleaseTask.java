package tasks;

import aero.ivao.softdev.common.io.socket.NioSocket;

/**
 * Implements a Task that notifies the socket's callback that the socket is being released.
 */
public class SocketReleaseTask implements Runnable {
    private NioSocket socket;

    /**
     * Creates a new SocketReleaseTask.
     *
     * @param socket The socket that is being released.
     */
    public SocketReleaseTask(NioSocket socket) {
        // Stored as given; a null socket only fails when run is called.
        this.socket = socket;
    }

    /*
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Runs the callback on whatever thread executes this task, not the caller's.
        this.socket.getCallback().onClosed(this.socket);
    }

}
