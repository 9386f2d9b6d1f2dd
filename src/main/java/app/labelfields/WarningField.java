/*
 * Shows the prefix followed by the value of the track's tag state. The text colour is always the
 * warning colour and the background is always the warning background, whatever the state. The tag
 * is empty.
 */
package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.layout.Background;
import javafx.scene.paint.Color;

/**
 * Track Label Field Warning.
 * 
 * Displays the track's tag state. Is displayed in the Warning Colors.
 *
 */
public class WarningField extends TrackLabelField
{
    public WarningField()
    {
        super("WARNING");
        setTag("");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        return getPrefix() + track.getTagState().getValue();
    }

    @Override
    public Color getColor(Track track)
    {
        return track.colors.warningColor.get();
    }

    @Override
    public Background getBackground(Track track)
    {
        return track.colors.warningBackground.get();
    }
}
