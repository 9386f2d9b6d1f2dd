/*
 * Returns the prefix followed by the flight plan's star value. When the track has no flight plan,
 * it returns an empty string without the prefix.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field STAR just prints out the label.
 *
 */
public class StarField extends TrackLabelField
{
    public StarField()
    {
        super("STAR");
        setTag("star");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.star.getValue() : "";
    }
}
