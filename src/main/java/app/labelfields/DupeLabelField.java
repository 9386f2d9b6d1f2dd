package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.paint.Color;

/**
 * Track Label Field DUPE.
 *
 * Shows DUPE in the Warning Color while the track is flagged as a duplicate.
 *
 */
public class DupeLabelField extends TrackLabelField
{
    public DupeLabelField()
    {
        super("DUPE");
        setTag("dupe");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        // Returns empty unless the track is flagged. The colour below is the warning colour
        // whether the field shows text or not.
        return track.getTagState().isDuplicate() ? getPrefix() + "DUPE" : "";
    }

    @Override
    public Color getColor(Track track)
    {
        return track.colors.warningColor.get();
    }
}
