/*
 * Opens the XCOP popup for a given track, pane and mouse event. The menu path through execute
 * drops its parameter and passes four nulls. It is enabled only when a track is selected, the user
 * is an active controller, and the selected track is assumed.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.scene.input.MouseEvent;

import app.popup.XcopPopup;

public class OpenTrackPaneFunction extends AbstractAction {

	public OpenTrackPaneFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		return executeOnTrack((String) null, (Track) null, (SddPane) null, (MouseEvent) null);
	}

	@Override
	public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent ev) {
		openPopup(XcopPopup.class, track, pane, ev);
		return true;
	}

	@Override
	public boolean isAvailable() {
		// Short-circuit order matters: getSelectedTrack is checked for null before isAssumed is
		// called on it.
		return Tracker.INSTANCE.getSelectedTrack() != null && Configuration.isActiveController() && Tracker.INSTANCE.getSelectedTrack().isAssumed();
	}
}
