/*
 * Returns the prefix followed by the flight plan's departure gate value. When the track has no
 * flight plan, it returns an empty string without the prefix.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field DGATE.
 * 
 *
 */
public class DgateField extends TrackLabelField
{
    public DgateField()
    {
        super("DGATE");
        setTag("dgate");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.departureGate.getValue() : "";
    }
}
