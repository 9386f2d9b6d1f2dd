/*
 * Opens the PEL popup for a track, pane and mouse event. execute throws away its parameter and
 * passes nulls. Unlike the XCOP and flight level panes, availability asks whether the selected
 * track is concerned rather than assumed, alongside the selection and active controller checks.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.scene.input.MouseEvent;

import ui.pel.PelPopup;

public class StripPaneFunction extends AbstractAction {

	public StripPaneFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		return executeOnTrack((String) null, (Track) null, (SddPane) null, (MouseEvent) null);
	}

	@Override
	public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent ev) {
		openPopup(PelPopup.class, track, pane, ev);
		return true;
	}

	@Override
	public boolean isAvailable() {
		// Null check first, so isConcerned is only called on an existing selection.
		return Tracker.INSTANCE.getSelectedTrack() != null && Configuration.isActiveController() && Tracker.INSTANCE.getSelectedTrack().isConcerned();
	}
}
