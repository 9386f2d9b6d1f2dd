/*
 * Shows the prefix followed by the current plot's track number, cast to int and converted with
 * String.valueOf. For example, a track number of 7 gives "7".
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

/**
 * Track Label Field TRACK just prints out the label.
 *
 *
 */
public class TrackNumberField extends TrackLabelField
{
    public TrackNumberField()
    {
        super("TRACK");
        setTag("track");
        setFormat("%03d");
    }

    @Override
    public final String getText(Track track)
    {
        return getPrefix() + String.valueOf((int) track.getCurrentPlot().trackNumber);
    }
}
