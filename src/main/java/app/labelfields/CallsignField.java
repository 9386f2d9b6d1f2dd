package app.labelfields;

import aero.ivao.softdev.ivac.tracker.track.TransferState;
import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.layout.Background;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;

/**
 * Track Label Field Callsign.
 * 
 * Displays the callsign. Lights up in TransferColor if the target is
 * transferred in or out. Prints out a border with the border color around the
 * callsign unless the voice status is 1.
 * 
 */
public class CallsignField extends TrackLabelField
{
    public CallsignField()
    {
        super("CALLSIGN");
        setTag("callsign");
        setFormat("%s");
        setDoubleAction("ASSUME");
    }

    @Override
    public final String getText(Track track)
    {
        // Trimmed so padding around the callsign is not shown.
        return getPrefix() + track.getCallsign().trim();
    }

    @Override
    public Color getColor(Track track)
    {
        // Transfer in and transfer out both use the transfer colour.
        if (track.getTransferState() == TransferState.TRANSFER_IN || track.getTransferState() == TransferState.TRANSFER_OUT)
            return track.colors.transferCallsign.get();
        else
            return super.getColor(track);
    }

    @Override
    public Background getBackground(Track track)
    {
        return super.getBackground(track);
    }

    @Override
    public Border getBorder(Track track)
    {
        // Voice status 1 draws no border; any other value draws a thin solid border in the border
        // colour.
        if (track.getVoiceStatus() == 1)
            return null;
        else
        {
            Color color = track.colors.labelColor.getValue();
            return new Border(new BorderStroke(color, BorderStrokeStyle.SOLID, CornerRadii.EMPTY, BorderStroke.THIN));
        }
    }
}
