package tasks;

import aero.ivao.softdev.common.io.socket.NioSocket;

import java.util.concurrent.ExecutorService;

/**
 * Implements a Task that lets the socket's callback poll the socket.
 * When the callback returns <code>true</code>, another poll task is submitted.
 */
public class SocketPollTask implements Runnable {
    private NioSocket socket;
    private ExecutorService threadPool;

    /**
     * Creates a new SocketPollTask.
     *
     * @param threadPool The thread pool to poll the socket.
     * @param socket The socket to poll.
     */
    public SocketPollTask(ExecutorService threadPool, NioSocket socket) {
        this.threadPool = threadPool;
        this.socket = socket;
    }

    /*
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Resubmits a new task rather than looping, so other tasks in the pool can run between
        // polls. A pool that rejects submissions throws here.
        if(this.socket.getCallback().onReceive(this.socket)) {
            // Poll the socket again.
            this.threadPool.submit(new SocketPollTask(this.threadPool,
                    this.socket));
        }
    }

}
