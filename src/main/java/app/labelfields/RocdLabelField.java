package app.labelfields;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field ROCD.
 *
 * Prints the rate of climb or descent in hundreds of feet per minute, e.g.
 * +15 for 1500 ft/min; empty below the label ROCD threshold.
 *
 */
public class RocdLabelField extends TrackLabelField
{
    public RocdLabelField()
    {
        super("ROCD");
        setTag("rocd");
        setFormat("%+03d");
    }

    @Override
    public final String getText(Track track)
    {
        double rocd = track.getCurrentPlot().vrocd;
        // The cast truncates toward zero, so -1550 gives -15 and 1590 gives +15. The %+03d format
        // always shows the sign, so 500 gives "+05".
        return Math.abs(rocd) < Configuration.LABEL_ROCD_THRESHOLD ? "" : getPrefix() + String.format(getFormat(), (int) (rocd / 100));
    }
}
