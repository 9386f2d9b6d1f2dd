/*
 * Shows the flight plan's requested level as an altitude, using the formatting AltitudeLabelField
 * provides.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.AltitudeLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field RFL.
 *
 */
public class RflLabelField extends AltitudeLabelField
{
    public RflLabelField()
    {
        super("RFL");
        setTag("rfl");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        // Without a flight plan the field is empty, prefix included.
        return track.hasFlightPlan() ? getPrefix() + formatAltitude(track.flightPlan.requestedLevel.getValue()) : "";
    }
}
