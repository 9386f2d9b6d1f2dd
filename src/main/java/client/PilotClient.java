package client;

import app.config.NetworkSettings;

import aero.ivao.softdev.inl.enums.ConnectionType;

/**
 * Client connected as pilot. It is timed out after the configured keep-alive timeout without activity.
 */
public final class PilotClient extends Client2 {
    public PilotClient(String callsign) {
        super(callsign);
    }

    @Override
    public boolean isTimedOut() {
        // Pilots use the keep-alive timeout rather than the connection timeout that ATC clients
        // use.
        return System.currentTimeMillis() - lastActivity > NetworkSettings.getInstance().getKeepAliveTimeout();
    }

    @Override
    public ConnectionType getConnectionType() {
        return ConnectionType.PILOT;
    }
}
