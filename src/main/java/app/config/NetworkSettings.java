package app.config;

/**
 * Timeouts of the network connection, in milliseconds.
 */
public final class NetworkSettings {
    private static final NetworkSettings INSTANCE = new NetworkSettings();

    public static NetworkSettings getInstance() {
        return INSTANCE;
    }

    /**
     * A controller heard of for this long is dropped from the client list.
     */
    public long getConnectionTimeout() {
        // 120000 ms is 2 minutes.
        return 120000;
    }

    /**
     * A pilot that sent no position for this long is dropped from the client list.
     */
    public long getKeepAliveTimeout() {
        // 30000 ms is 30 seconds. This is a fixed value with no setting behind it.
        return 30000;
    }
}
