package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field TEXT2 just prints out the label.
 *
 *
 */
public class Text2Field extends TrackLabelField
{
    public Text2Field()
    {
        super("TEXT2");
        setTag("text2");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        // Shown even without a flight plan; the prefix always appears.
        return getPrefix() + track.getExtraText();
    }
}
