/*
 * Opens a SpeedEntryPane popup on a track through the shared openPopup helper. execute passes null
 * for every argument, and openPopup returns at once on a null track or event. So only
 * executeOnTrack, given a real track and mouse event, shows the popup. It is available for a
 * selected, assumed track under an active controller.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;
import ui.speedentry.SpeedEntryPane;

import javafx.scene.input.MouseEvent;

public class OpenFlightPlanPopupAction extends AbstractAction {

    public OpenFlightPlanPopupAction(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
    	// The casts pick the four-argument overload, which then finds no track and shows nothing.
    	return executeOnTrack((String) null, (Track) null, (SddPane) null, (MouseEvent) null);
    }

    @Override
    public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent event) {
    	openPopup(SpeedEntryPane.class, track, pane, event);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return Tracker.INSTANCE.getSelectedTrack() != null
                && Configuration.isActiveController()
                && Tracker.INSTANCE.getSelectedTrack().isAssumed();
    }
}
