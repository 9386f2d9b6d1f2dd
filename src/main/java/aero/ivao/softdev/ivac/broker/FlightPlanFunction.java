/*
 * Opens the flight plan window keyed FLIGHTPLAN and points it at a callsign taken from the
 * parameter or else from the tracker's selected track.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;
import fpl.window.FlightPlanWindow;

public class FlightPlanFunction extends AbstractAction {

	public FlightPlanFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		String callsign = null;

		// A non-empty parameter wins; otherwise the selected track's callsign is used, and with no
		// selection the window receives null.
		if (parameter != null && !parameter.isEmpty()) {
			callsign = parameter;
		}
		else {
			Track track = Tracker.INSTANCE.getSelectedTrack();
			if (track != null) {
				callsign = track.getCallsign();
			}
		}

		SddWindowLauncher.openWindow("FLIGHTPLAN", FlightPlanWindow.class);
		// openWindow runs first so that getWindow finds a window under the same key; the cast
		// expects it to be a FlightPlanWindow.
		FlightPlanWindow window = (FlightPlanWindow) SddWindowLauncher.getWindow("FLIGHTPLAN");
		window.setCallsign(callsign);

		return true;
	}

	@Override
	public boolean run() {
		// The empty string sends run down the selected-track branch.
		return execute("");
	}

	@Override
	public boolean isActivated(String parameter) {
		return SddWindowLauncher.isWindowShowing("FLIGHTPLAN");
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}
}
