package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Position Source
 */
public class TrackPositionSource extends TrackPosition
{
    private Track track;

    /**
     * Default Constructor
     *
     * @param track Source
     */
    public TrackPositionSource(Track track) {
        this.track = track;
    }

    /**
     * Get Track
     *
     * @return Track
     */
    public Track getTrack() {
        return this.track;
    }

    /**
     * Fill Values
     *
     * @param result Result array
     */
    @Override
    public void fillValues(double[] result) {
        // Calls getCurrentPlot twice; both reads should come from the same plot for x and y to
        // match.
        result[0] = this.track.getCurrentPlot().posX;
        result[1] = this.track.getCurrentPlot().posY;
    }

    /**
     * Get Ground Speed
     *
     * @return Ground Speed
     */
    @Override
    public double getGroundSpeed() {
        // A null track gives zero speed, whereas fillValues has no such guard.
        return track == null ? 0 : this.track.getCurrentPlot().groundSpeed;
    }
}
