package app.labelfields;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.paint.Color;

/**
 * Track Label Field ATYP Just Prints Out the label. Can be colored with the
 * Warning Color
 * 
 *
 */
public class AtypField extends TrackLabelField
{
    public AtypField()
    {
        super("ATYP");
        setTag("atyp");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        return track.hasFlightPlan() ? getPrefix() + track.flightPlan.aircraftType.getValue() : "";
    }

    @Override
    public Color getColor(Track track)
    {
        String wtc = track.hasFlightPlan() ? track.flightPlan.wtc.getValue() : "";
        // Unlike WtcField, falls back to the default colour for other categories.
        return "H".equals(wtc) || "J".equals(wtc) ? track.colors.warningColor.get() : super.getColor(track);
    }
}
