/*
 * Toggles hold on the track named by the parameter, sends the new state over the network and, when
 * hold starts on a voice-enabled track, also sends a hold instruction as frequency text. An empty
 * parameter or an unknown track returns false with nothing sent.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;

public class HoldFunction extends AbstractAction {

	public HoldFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		return false;
	}

	@Override
	public boolean isAvailable() {
		return Configuration.isActiveController();
	}

	@Override
	public boolean execute(String parameter) {
		if (parameter == null || parameter.isEmpty()) {
			return false;
		}
		
		Track track = Tracker.INSTANCE.getTrack(parameter);
		
		if (track == null) {
			return false;
		}
		
		// The toggle happens before sendHold, so the value sent is the new state.
		track.setHold(!track.isHold());
		
		NetworkClient.getInstance().sendHold(parameter, track.isHold());
		
		if(track.isHold() && track.isVoiceEnabled()) {
			// The text needs both a non-empty hold fix and a non-empty CFL text, e.g. fix ABC with
			// CFL text 120 gives HOLD AT ABC AS PUBLISHED MAINTAIN 120; leaving hold sends no
			// text.
			if(!track.flightPlan.holdFix.getValue().isEmpty() && !track.getCflText().isEmpty()) {
				String message = String.format("HOLD AT %s AS PUBLISHED MAINTAIN %s", track.flightPlan.holdFix.getValue(), track.getCflText());
				NetworkClient.getInstance().sendFrequencyText(track.getTrackId(), message);
			}
		}
	
		return true;
	}
}
