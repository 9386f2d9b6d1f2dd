/*
 * Returns the prefix followed by the flight plan's copn value. When the track has no flight plan,
 * it returns an empty string without the prefix.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field COPN Just Prints Out the label.
 * 
 *
 */
public class CopnField extends TrackLabelField
{
    public CopnField()
    {
        super("COPN");
        setTag("copn");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.copn.getValue() : "";
    }
}
