/*
 * Collects the ordered points of one track's trajectory profile. TPManager adds the points in
 * server order, and ExtrapolationTool iterates them to draw markers and segments. It also uses the
 * stored track to decide which track the drawing belongs to.
 */
package aero.ivao.softdev.ivac.tp;

import aero.ivao.softdev.ivac.tools.ExtrapolationTool;
import aero.ivao.softdev.ivac.tracker.track.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * Trajectory Profile
 */
public class TrajectoryProfile
{
    private Track track;
    private List<ProfilePoint> points;

    /**
     * Slot for the tool drawing this profile; nothing in this class sets or reads it.
     */
    public ExtrapolationTool overlay;

    /**
     * Default Constructor
     *
     * @param track Track
     */
    public TrajectoryProfile(Track track) {
        this.track = track;
        this.points = new ArrayList<>();
    }

    public Track getTrack() {
        return this.track;
    }

    public void addPoint(ProfilePoint point) {
        this.points.add(point);
    }

    /**
     * Returns the internal list, in insertion order, without copying it.
     */
    public List<ProfilePoint> getPoints() {
        return this.points;
    }
}
