/*
 * Returns the prefix followed by the flight plan's xcop value. When the track has no flight plan,
 * it returns an empty string without the prefix.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field XCOP Just Prints Out the label.
 *
 *
 */
public class XcopField extends TrackLabelField
{
    public XcopField()
    {
        super("XCOP");
        setTag("xcop");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.xcop.getValue() : "";
    }
}
