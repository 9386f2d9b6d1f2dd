package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field DSA.
 *
 * Displays the track's sector number; empty while none is set.
 *
 */
public class SectorLabelField extends TrackLabelField
{
    public SectorLabelField()
    {
        super("DSA");
        setTag("dsa");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        // A sector of 0 means none is set.
        return track.getDsa() == 0 ? "" : getPrefix() + track.getDsa();
    }
}
