/*
 * Opens a ScratchPadAlt popup for a track through the inherited openPopup helper. It is offered
 * only to an active controller whose selected track exists and is assumed.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;
import app.rendaro.ScratchPadAlt;

import javafx.scene.input.MouseEvent;

public class ShowTrackStripFunction extends aero.ivao.softdev.ivac.broker.AbstractAction {

    public ShowTrackStripFunction(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        // No track context is available here, so null is passed for the parameter, track, pane and
        // event.
        return executeOnTrack(null,null, null, null);
    }

    @Override
    public boolean executeOnTrack(String parameter, Track track,SddPane pane, MouseEvent event) {
        // The same path as the flight plan action, differing only in the popup class.
        openPopup(ScratchPadAlt.class, track, pane, event);
        return true;
    }

    @Override
    public boolean isAvailable() {
        // The null check must come before isAssumed, or a missing selection would fail on the
        // second call.
        return Tracker.INSTANCE.getSelectedTrack() != null && Configuration.isActiveController() && Tracker.INSTANCE.getSelectedTrack().isAssumed();
    }
}
