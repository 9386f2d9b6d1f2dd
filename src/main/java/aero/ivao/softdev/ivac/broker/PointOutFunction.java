/*
 * Sends a point-out for the track named by the parameter, and only when the tracker finds that
 * track. run has no parameter to use and always returns false.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;

public class PointOutFunction extends AbstractAction {

	public PointOutFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		return false;
	}

	@Override
	public boolean isAvailable() {
		return Tracker.INSTANCE.getSelectedTrack() != null && Configuration.isActiveController();
	}

	@Override
	public boolean execute(String parameter) {
		if (parameter == null || parameter.isEmpty()) {
			return false;
		} 
		Track t = Tracker.INSTANCE.getTrack(parameter);
		if (t == null) {
			return false;
		}
		
		// The flag sent is the inverse of the track's disabled field, so a track with disabled
		// false is sent as pointout true. The raw parameter, not a field of the track, names it in
		// the message.
		boolean pointout = !t.disabled;
		NetworkClient.getInstance().sendPointout(parameter, pointout);
		return true;
	}
}
