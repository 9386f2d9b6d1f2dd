package aero.ivao.softdev.ivac.tracker.track;

/**
 * Defines a single plot, a point in time where a plane's position has been updated. See {@link PlotList} for more
 * information.
 * 
 */
public class Plot {
    /**
     * Ground bit status.
     */
    public boolean onGround = false;

    /**
     * Screen position.
     */
    public double posX = 0.0, posY = 0.0;

    /**
     * Geographic position (deg).
     */
    public double latitude = 0.0, longitude = 0.0;

    /**
     * Track at the time the plot was received, in degrees. -1 if not received.
     */
    public double trackDegrees = -1;

    /**
     * Heading at the time the plot was received, in degrees. -1 if not received.
     */
    public double heading = -1;

    /**
     * GroundSpeed at the time the plot was received.
     */
    public double groundSpeed = 0.0;

    /**
     * Vertical rate of climb/descent. Negative for descent, positive for climb. 0 if insufficient data.
     */
    public double vrocd = 0.0;

    /**
     * Mode C received at the time the plot was created.
     */
    public int altitude = 0;

    /**
     * Radio altitude.
     */
    public int agl = 0;

    /**
     * Track number shown in the label; excluded from STCA; flags for SSR assignment and DCL.
     */
    public int trackNumber = 0;
    public boolean excluded = false, assignable = false, dclEnabled = false;

    /**
     * Creates a new Plot object.
     * 
     * @param lat
     *            Latitude
     * @param lon
     *            Longitude
     * @param x
     *            screen position
     * @param y
     *            screen position
     * @param mode_C
     *            Mode C
     * @param agl
     *            Radio altitude
     * @param vrocd
     *            Vertical rate of climb/descent
     * @param gbs
     *            Ground bit
     */
    public Plot(final double lat, final double lon, final double x, final double y, final int mode_C, final int agl,
            final int vrocd, final boolean gbs, final double hdg, final double track_degrees, final double gs) {
        // vrocd arrives as an int and is widened to double, so a plot built here never holds a
        // fractional rate.
        this.posX = x;
        this.posY = y;
        this.latitude = lat;
        this.longitude = lon;
        this.altitude = mode_C;
        this.agl = agl;
        this.onGround = gbs;
        this.heading = hdg;
        this.trackDegrees = track_degrees;
        this.groundSpeed = gs;
        this.vrocd = vrocd;
    }

}
