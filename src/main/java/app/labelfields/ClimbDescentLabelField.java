package app.labelfields;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field IC.
 *
 * Shows the climb, level or descent indicator; rates below the label ROCD
 * threshold count as level.
 *
 */
public class ClimbDescentLabelField extends TrackLabelField
{
    public ClimbDescentLabelField()
    {
        super("IC");
        setTag("ic");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        // The bounds are inclusive. A rate exactly at the threshold counts as climbing or
        // descending, the same as in the ROCD field.
        double rocd = track.getCurrentPlot().vrocd;
        if (rocd >= Configuration.LABEL_ROCD_THRESHOLD)
            return getPrefix() + Configuration.LABEL_IC_CLIMB;
        if (rocd <= -Configuration.LABEL_ROCD_THRESHOLD)
            return getPrefix() + Configuration.LABEL_IC_DESCENT;
        return getPrefix() + Configuration.LABEL_IC_LEVEL;
    }
}
