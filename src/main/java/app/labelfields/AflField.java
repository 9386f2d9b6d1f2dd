/*
 * Shows the current altitude in hundreds, truncated to an int. It is marked "A" below the ATIS
 * transition level and "F" otherwise, then passed through formatAltitude. For example, altitude
 * 4500 with transition level 50 gives "A45" before formatting.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.tracklabelfield.AltitudeLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field AFL Formats the altitude in the Altitude Format
 *
 */
public class AflField extends AltitudeLabelField
{
    public AflField()
    {
        super("AFL");
        setTag("afl");
        setFormat("F%03d");
    }

    @Override
    public final String getText(Track track)
    {
        String unit = (int) (track.getCurrentPlot().altitude / 100.0d) < ATISManager.INSTANCE.getTransitionLevel() ? "A" : "F";
        return getPrefix() + formatAltitude(unit + String.valueOf((int) (track.getCurrentPlot().altitude / 100.0d)));
    }
}
