/*
 * Opens the flight level dialog as a popup for a track, pane and mouse event. execute discards its
 * parameter and passes null for all four arguments. It is available only with a selected track, an
 * active controller and that track assumed.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.scene.input.MouseEvent;

import ui.flightlevel.FlightLevelDialog;

public class OpenTrackPaneAltFunction extends AbstractAction {

	public OpenTrackPaneAltFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		return executeOnTrack((String) null, (Track) null, (SddPane) null, (MouseEvent) null);
	}

	@Override
	public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent ev) {
		openPopup(FlightLevelDialog.class, track, pane, ev);
		return true;
	}

	@Override
	public boolean isAvailable() {
		// The null check runs first, so isAssumed is never called on a missing selection.
		return Tracker.INSTANCE.getSelectedTrack() != null && Configuration.isActiveController() && Tracker.INSTANCE.getSelectedTrack().isAssumed();
	}
}
