package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field ASP Just Prints Out the label.
 * 
 *
 */
public class AspField extends TrackLabelField
{
    public AspField()
    {
        super("ASP");
        setTag("asp");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        // Shown even without a flight plan.
        return getPrefix() + track.getAsp();
    }
}
