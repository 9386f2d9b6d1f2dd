/*
 * Returns the prefix followed by the flight plan's arrival runway value. When the track has no
 * flight plan, it returns an empty string without the prefix.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field ARWY Just Prints Out the label.
 *
 *
 */
public class ArwyField extends TrackLabelField
{
    public ArwyField()
    {
        super("ARWY");
        setTag("arwy");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.arrivalRunway.getValue() : "";
    }
}
