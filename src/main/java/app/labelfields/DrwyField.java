/*
 * Returns the prefix followed by the flight plan's departure runway value. When the track has no
 * flight plan, it returns an empty string without the prefix.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field DRWY Just Prints Out the label.
 * 
 *
 */
public class DrwyField extends TrackLabelField
{
    public DrwyField()
    {
        super("DRWY");
        setTag("drwy");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.departureRunway.getValue() : "";
    }
}
