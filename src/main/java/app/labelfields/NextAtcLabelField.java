package app.labelfields;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.TransferState;
import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.layout.Background;
import javafx.scene.paint.Color;

/**
 * Track Label Field NEXT.
 *
 * Displays the next sector's short name, or its frequency when the label is
 * set to show next frequencies, in the next colour on the next background;
 * in the transfer colour while the track is transferred in or out.
 *
 */
public class NextAtcLabelField extends TrackLabelField
{
    public NextAtcLabelField()
    {
        super("NEXT");
        setTag("next");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        // The choice follows a global setting, the same for every track.
        return getPrefix() + (Configuration.LABEL_NEXT_FREQ ? track.getFrequency() : track.getNextShortName());
    }

    @Override
    public Color getColor(Track track)
    {
        // Any other transfer state uses the normal next colour.
        if (track.getTransferState() == TransferState.TRANSFER_IN || track.getTransferState() == TransferState.TRANSFER_OUT)
            return track.colors.transferNext.get();
        else
            return track.colors.next.get();
    }

    @Override
    public Background getBackground(Track track)
    {
        return track.colors.nextBackground.get();
    }
}
