/*
 * Returns the prefix followed by the flight plan's arrival gate value. When the track has no
 * flight plan, it returns an empty string without the prefix.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field AGATE Just Prints Out the label.
 * 
 *
 */
public class AgateField extends TrackLabelField
{
    public AgateField()
    {
        super("AGATE");
        setTag("agate");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.arrivalGate.getValue() : "";
    }
}
