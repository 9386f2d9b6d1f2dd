/*
 * Flips the alarmed flag of the track named by the parameter, then recomputes velo time and
 * redraws the traffic layer. It shows active only for a named track whose flag is set. Without a
 * parameter, run returns false and nothing changes.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class TrackFlagToggle extends AbstractAction {

	public TrackFlagToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		return false;
	}

	@Override
	public boolean execute(String parameter) {
		if (parameter == null || parameter.isEmpty()) {
			return run();
		} 
		Track track = Tracker.INSTANCE.getTrack(parameter);
		// An unknown track is skipped, but the refresh still runs and true is returned.
		if (track != null) {
			track.alarmed = !track.alarmed;
		}
		Tracker.INSTANCE.updateVeloTime();
		TrafficLayerManager.INSTANCE.update();
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		if (parameter == null || parameter.isEmpty()) {
			return false;
		}
		Track t = Tracker.INSTANCE.getTrack(parameter);
		return t != null && t.alarmed;
	}
}
