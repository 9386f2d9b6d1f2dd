/*
 * Returns the prefix followed by the flight plan's sid value. When the track has no flight plan,
 * it returns an empty string without the prefix.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field SID Just Prints Out the label.
 */
public class SidField extends TrackLabelField
{
    public SidField()
    {
        super("SID");
        setTag("sid");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.sid.getValue() : "";
    }
}
