package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field TEXT just prints out the label.
 * 
 *
 */
public class TextField2 extends TrackLabelField
{
    public TextField2()
    {
        super("TEXT");
        setTag("text");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        // Shown even without a flight plan; the prefix always appears.
        return getPrefix() + track.getAuxText();
    }
}
