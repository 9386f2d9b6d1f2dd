package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.paint.Color;

/**
 * Track Label Field WTC Just Prints Out the label. Can be colored with the
 * Warning Color.
 *
 *
 */
public class WtcField extends TrackLabelField
{
    public WtcField()
    {
        super("WTC");
        setTag("wtc");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.wtc.getValue() : "";
    }

    @Override
    public Color getColor(Track track)
    {
        String wtc = track.hasFlightPlan() ? track.flightPlan.wtc.getValue() : "";
        // Only H and J get the warning colour; otherwise null is returned rather than the default
        // colour.
        return "H".equals(wtc) || "J".equals(wtc) ? track.colors.warningColor.get() : null;
    }
}
