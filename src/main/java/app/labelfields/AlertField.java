package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.layout.Background;
import javafx.scene.paint.Color;

/**
 * Track Label Field ALERT.
 * 
 * Displays the alert text in the emergency color on the alert background.
 * 
 *
 */
public class AlertField extends TrackLabelField
{
    public AlertField()
    {
        super("ALERT");
        setTag("");
        setFormat("%s");
    }

    @Override
    public String getText(Track track)
    {
        // Always shown in emergency colour on the alert background.
        return getPrefix() + track.getAlerts().getText();
    }

    @Override
    public Color getColor(Track track)
    {
        return track.colors.emergencyColor.get();
    }

    @Override
    public Background getBackground(Track track)
    {
        return track.colors.alertBackground.get();
    }
}
