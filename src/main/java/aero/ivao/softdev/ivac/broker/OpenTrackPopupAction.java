/*
 * Opens a TrackValuePopup on a clicked track through openPopup. execute passes nulls, and
 * openPopup ignores a call without a track and event. Unlike the flight-plan and RFL popups,
 * availability needs only a selected track and an active controller, not an assumed track.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;
import app.ralvilin.TrackValuePopup;

import javafx.scene.input.MouseEvent;

public class OpenTrackPopupAction extends AbstractAction {

    public OpenTrackPopupAction(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        return executeOnTrack((String) null, (Track) null, (SddPane) null, (MouseEvent) null);
    }

    @Override
    public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent event) {
        // The track and event must both be non-null, or openPopup returns without showing
        // anything.
        openPopup(TrackValuePopup.class, track, pane, event);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return Tracker.INSTANCE.getSelectedTrack() != null
                && Configuration.isActiveController();
    }
}
