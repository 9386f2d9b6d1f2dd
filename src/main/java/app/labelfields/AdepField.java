/*
 * Returns the prefix followed by the flight plan's departure value. When the track has no flight
 * plan, it returns an empty string without the prefix.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field ADEP Just Prints Out the label.
 *
 *
 */
public class AdepField extends TrackLabelField
{
    public AdepField()
    {
        super("ADEP");
        setTag("adep");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.departure.getValue() : "";
    }
}
