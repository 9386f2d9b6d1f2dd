package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;
import app.ui.copn.CopnPopup;

import javafx.scene.input.MouseEvent;

/**
 * Opens the COPN popup for a track.
 */
public class ExtendedTrackLayerBroker extends AbstractAction {

    public ExtendedTrackLayerBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        return executeOnTrack(null, null, null, null);
    }

    @Override
    public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent event) {
        openPopup(CopnPopup.class, track, pane, event);
        return true;
    }

    @Override
    public boolean isAvailable() {
        // Requires a selected track that is concerned and an active controller; isConcerned is a
        // looser test than the isAssumed used by the clearance and ZALLARIX brokers.
        return Tracker.INSTANCE.getSelectedTrack() != null && Configuration.isActiveController() && Tracker.INSTANCE.getSelectedTrack().isConcerned();
    }
}
