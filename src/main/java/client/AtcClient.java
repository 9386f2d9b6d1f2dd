package client;

import app.config.NetworkSettings;

import aero.ivao.softdev.inl.enums.ConnectionType;

/**
 * Client connected as ATC. It is timed out after the configured connection timeout without activity.
 */
public final class AtcClient extends Client2 {
    public AtcClient(String callsign) {
        super(callsign);
    }

    @Override
    public boolean isTimedOut() {
        // Strictly greater, so a client idle exactly the timeout length still counts as alive.
        return System.currentTimeMillis() - lastActivity > NetworkSettings.getInstance().getConnectionTimeout();
    }

    @Override
    public ConnectionType getConnectionType() {
        return ConnectionType.ATC;
    }
}
