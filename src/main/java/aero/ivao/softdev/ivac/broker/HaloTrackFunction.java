/*
 * Flips the suspended flag of the track named by the parameter and redraws traffic; isActivated
 * reports that same flag.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class HaloTrackFunction extends AbstractAction {

	public HaloTrackFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		return false;
	}

	@Override
	public boolean execute(String parameter) {
		if (parameter == null || parameter.isEmpty()) {
			// Without a track id, execute returns run's false and changes nothing.
			return run();
		}
		
		Track track = Tracker.INSTANCE.getTrack(parameter);
		// An unknown id changes nothing but still redraws and returns true.
		if (track != null) {
			track.suspended = !track.suspended;
		}
		
		TrafficLayerManager.INSTANCE.update();
		
		return true;
	}
	
	@Override
	public boolean isActivated(String parameter) {
		if (parameter == null || parameter.isEmpty()) {
			return false;
		}
		
		Track track = Tracker.INSTANCE.getTrack(parameter);
		return track != null && track.suspended;
	}
}
