/*
 * Passes the flight plan's xfl value through formatAltitude after the prefix. When the track has
 * no flight plan, it returns an empty string.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.AltitudeLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field XFL.
 *
 *
 */
public class XflField extends AltitudeLabelField
{
    public XflField()
    {
        super("XFL");
        setTag("xfl");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + formatAltitude(track.flightPlan.xfl.getValue()) : "";
    }

}
