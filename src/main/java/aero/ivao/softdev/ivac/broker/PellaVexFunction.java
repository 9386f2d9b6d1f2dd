package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

import app.pellavex.PellaVexWindow;

/**
 * Opens the voice options window under the key "VOICE_OPTIONS". The class and constructor are
 * package-private, so only broker code can create it.
 */
class PellaVexFunction extends AbstractAction {

	PellaVexFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		SddWindowLauncher.openWindow("VOICE_OPTIONS", PellaVexWindow.class);
		return true;
	}
	
	@Override
	public boolean run() {
		// run passes an empty string, which execute ignores anyway.
		return execute("");
	}
	
	@Override
	public boolean isActivated(String parameter) {
		return SddWindowLauncher.isWindowShowing("VOICE_OPTIONS");
	}

	@Override
	public boolean isAvailable() {
		// Requires a selected track even though execute never reads the track.
		return Tracker.INSTANCE.getSelectedTrack() != null && Configuration.isActiveController();
	}
}
