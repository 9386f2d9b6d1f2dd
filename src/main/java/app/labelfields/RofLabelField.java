package app.labelfields;

import aero.ivao.softdev.ivac.tracker.track.TransferState;
import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.layout.Background;
import javafx.scene.paint.Color;

/**
 * Track Label Field ROF.
 *
 * Shows ROF in the ROF colour on the ROF background while a transfer is
 * requested on frequency.
 *
 */
public class RofLabelField extends TrackLabelField
{
    public RofLabelField()
    {
        super("ROF");
        setTag("rof");
        setFormat("%s");
    }

    @Override
    public final String getText(Track track)
    {
        // Only the ROF state shows text. The colour and background apply whatever the state.
        return track.getTransferState() == TransferState.ROF ? getPrefix() + "ROF" : "";
    }

    @Override
    public Color getColor(Track track)
    {
        return track.colors.rof.get();
    }

    @Override
    public Background getBackground(Track track)
    {
        return track.colors.rofBackground.get();
    }
}
