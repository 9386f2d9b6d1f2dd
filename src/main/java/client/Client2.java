package client;

import aero.ivao.softdev.inl.enums.ConnectionType;

/**
 * Base class of a known client, holding its callsign, VID, name, distance and the time of its last activity.
 * Subclasses decide when the client is timed out and which connection type it has.
 */
public abstract class Client2 {
    private String callsign;
    private String vid;
    private String name;

    /**
     * Distance of the client; {@link Double#MAX_VALUE} until set.
     */
    private double distance;

    /**
     * Last activity time in milliseconds, used by {@link #isTimedOut()}.
     */
    protected long lastActivity = System.currentTimeMillis();

    public Client2(String callsign) {
        this.callsign = callsign;
        // Starts at the largest double so a client whose distance was never set sorts after every
        // measured one.
        this.distance = Double.MAX_VALUE;
    }

    public String getCallsign() {
        return callsign;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Called on any sign of life from the client; isTimedOut measures the idle time from this
     * moment.
     */
    public void resetActivity() {
        this.lastActivity = System.currentTimeMillis();
    }

    public abstract boolean isTimedOut();

    /**
     * Returns a connection type for this client.
     * The connection type is a derivate of the {@link Client2}'s class implemenetation which this method must be overriden
     * in.
     *
     * @return connection type
     */
    public abstract ConnectionType getConnectionType();

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
