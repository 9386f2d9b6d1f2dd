package aero.ivao.softdev.ivac.draledex.stca;

import aero.ivao.softdev.ivac.tracker.track.Track;

import org.slf4j.LoggerFactory;

public class StcaPair {
    // Declare attributes
    private Track trackA;
    private Track trackB;
    private double lateralDistance = 0.0;
    private int verticalSeparation = 0;

    /**
     * constructor
     *
     * @param trackA A track
     * @param trackB Another track
     */
    public StcaPair(Track trackA, Track trackB) {
        this.trackA = trackA;
        this.trackB = trackB;
        // The tracks must be assigned before these calls, which read them through the getters.
        // Distances are computed once here, so the pair holds a snapshot and does not follow later
        // plot updates.
        this.lateralDistance = StcaHelper.calculateLateralDistance(this);
        this.verticalSeparation = StcaHelper.calculateVerticalSeparation(this);
    }

    /**
     * retrieve the first track in the pair
     *
     * @return Track object 'A'
     */
    public Track getTrackA() {
        return this.trackA;
    }

    /**
     * retrieve the second track in the pair
     *
     * @return Track object 'B'
     */
    public Track getTrackB() {
        return this.trackB;
    }

    /**
     * retrieve the lateral distance between the two tracks
     *
     * @return distance between tracks
     */
    public double getLateralDistance() {
        return this.lateralDistance;
    }

    /**
     * retrieve the vertical separation between two tracks
     *
     * @return absolute altitude difference between tracks
     */
    public int getVerticalSeparation() {
        return this.verticalSeparation;
    }

    /**
     * output a log stating the pair in alert and the lateral & vertical of the pair
     *
     */
    public final void logPair() {
        // Logged at warn level with both callsigns and the stored lateral and vertical values.
        LoggerFactory.getLogger(getClass()).warn("STCA PAIR: A={} B={} lateral={} vertical={}",
                this.trackA.getCallsign(), this.trackB.getCallsign(), this.lateralDistance, this.verticalSeparation);
    }
}
