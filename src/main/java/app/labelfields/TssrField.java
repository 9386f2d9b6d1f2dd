/*
 * Shows the prefix followed by the track's mode A text. The colour is chosen from the numeric mode
 * A code: a fixed set of codes gets the warning or emergency colour, and every other code keeps
 * the inherited colour.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.paint.Color;

/**
 * Track Label Field of Transponder Information. Displays invalid squawk
 * warning and emergency squawk warning.
 *
 */
public class TssrField extends TrackLabelField
{
    public TssrField()
    {
        super("TSSR");
        setTag("tssr");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        return getPrefix() + track.getModeAText();
    }

    @Override
    public Color getColor(Track track)
    {
        Color color;
        switch (track.getModeA())
        {
        // Codes 0 and 2000 both get the warning colour.
        case 0:
        case 2000:
            color = track.colors.warningColor.get();
            break;

        // These three codes share the emergency colour.
        case 7500:
        case 7600:
        case 7700:
            color = track.colors.emergencyColor.get();
            break;

        default:
            color = super.getColor(track);
            break;
        }
        return color;
    }
}
