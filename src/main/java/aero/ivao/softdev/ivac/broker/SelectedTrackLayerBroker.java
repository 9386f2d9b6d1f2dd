/*
 * Opens the TrackContextMenu popup only through executeOnTrack. A plain execute does nothing and
 * returns false, so the action takes effect only when it is invoked with track context. It is
 * available whenever a track is selected, with no controller check.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;
import app.track.menu.TrackContextMenu;

import javafx.scene.input.MouseEvent;

public class SelectedTrackLayerBroker extends AbstractAction {

    public SelectedTrackLayerBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        return false;
    }

    @Override
    public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent event) {
        openPopup(TrackContextMenu.class, track, pane, event);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return Tracker.INSTANCE.getSelectedTrack() != null;
    }
}
