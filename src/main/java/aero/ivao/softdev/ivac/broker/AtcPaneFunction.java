/*
 * Opens the next dialog as a popup for a track, pane and mouse event. From the menu path, null is
 * passed for all three. Only an active controller is offered it.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.scene.input.MouseEvent;

import app.next.NextDialog;

public class AtcPaneFunction extends AbstractAction {

	public AtcPaneFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		return executeOnTrack(parameter, null, null, null);
	}

	@Override
	public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent ev) {
		// Returns true whether or not a popup actually appears.
		openPopup(NextDialog.class, track, pane, ev);
		return true;
	}

	@Override
	public boolean isAvailable() {
		return Configuration.isActiveController();
	}
}
