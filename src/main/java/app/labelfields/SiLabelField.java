package app.labelfields;

import aero.ivao.softdev.ivac.tracker.track.TransferState;
import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.paint.Color;

/**
 * Track Label Field SI.
 *
 * Displays the short name of the controlling sector; in the transfer colour
 * while the track is transferred in or out.
 *
 */
public class SiLabelField extends TrackLabelField
{
    public SiLabelField()
    {
        super("SI");
        setTag("si");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        return getPrefix() + track.getSiShort();
    }

    @Override
    public Color getColor(Track track)
    {
        // Outside a transfer, the base field colour is used.
        if (track.getTransferState() == TransferState.TRANSFER_IN || track.getTransferState() == TransferState.TRANSFER_OUT)
            return track.colors.transferSi.get();
        else
            return super.getColor(track);
    }
}
