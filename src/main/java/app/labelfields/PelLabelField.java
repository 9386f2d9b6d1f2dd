/*
 * Shows the flight plan's pel value as an altitude, using the formatting AltitudeLabelField
 * provides.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.AltitudeLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field PEL.
 *
 */
public class PelLabelField extends AltitudeLabelField
{
    public PelLabelField()
    {
        super("PEL");
        setTag("pel");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        // Without a flight plan the field is empty, prefix included.
        return track.hasFlightPlan() ? getPrefix() + formatAltitude(track.flightPlan.pel.getValue()) : "";
    }
}
