/*
 * Returns the prefix followed by the flight plan's destination value. When the track has no flight
 * plan, it returns an empty string without the prefix.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field ADES Just Prints Out the label.
 * 
 *
 */
public class AdesField extends TrackLabelField
{
    public AdesField()
    {
        super("ADES");
        setTag("ades");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.destination.getValue() : "";
    }
}
