package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field VOICE just prints out the label.
 *
 */
public class VoiceField extends TrackLabelField
{
    public VoiceField()
    {
        super("VOICE");
        setTag("voice");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        // Only the prefix is ever shown.
        return getPrefix() + "";
    }
}
