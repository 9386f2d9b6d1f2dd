/*
 * Opens the StandDialog popup for a track. execute forwards to executeOnTrack with a null
 * parameter, track, pane and event, and executeOnTrack hands the dialog class and that context to
 * the inherited openPopup. The action is offered when a track is selected and the user is an
 * active controller.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;
import app.stand.StandDialog;

import javafx.scene.input.MouseEvent;

public class WeatherLayerBroker extends AbstractAction {

    public WeatherLayerBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        return executeOnTrack(null, null, null, null);
    }

    @Override
    public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent event) {
        openPopup(StandDialog.class, track, pane, event);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return Tracker.INSTANCE.getSelectedTrack() != null && Configuration.isActiveController();
    }
}
