/*
 * execute forwards to executeOnTrack with a null parameter, track, pane and event, and
 * executeOnTrack hands ZallarixPopup and that context to the inherited openPopup. The action is
 * offered only when a track is selected, the user is an active controller, and that track is
 * assumed, which is the same gate as the clearance pane action.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;
import app.ui.zallarix.ZallarixPopup;

import javafx.scene.input.MouseEvent;

/**
 * Opens the ZALLARIX popup for a track.
 */
public class TrackInfoLayerBroker extends AbstractAction {


    public TrackInfoLayerBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        return executeOnTrack(null, null, null, null);
    }

    @Override
    public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent event) {
        openPopup(ZallarixPopup.class, track, pane, event);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return Tracker.INSTANCE.getSelectedTrack() != null && Configuration.isActiveController() && Tracker.INSTANCE.getSelectedTrack().isAssumed();
    }
}
