/*
 * Returns the prefix followed by the flight plan's squawk value. When the track has no flight
 * plan, it returns an empty string without the prefix.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field ASSR Just Prints Out the label.
 * 
 *
 */
public class AssrField extends TrackLabelField
{
    public AssrField()
    {
        super("ASSR");
        setTag("assr");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.squawk.getValue() : "";
    }
}
