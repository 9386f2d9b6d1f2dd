/*
 * Releases control of a track named by callsign. run returns false, so a callsign parameter is
 * needed. An unknown callsign returns false with nothing sent. If wipe-on-release is configured, a
 * WIPE is first invoked through the broker registry. The voice check and the text message come
 * before the release is sent to the network.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import app.network.NetworkClient;
import aero.ivao.softdev.ivac.tracker.track.Track;

public class ReleaseTrackAction extends AbstractAction {

	public ReleaseTrackAction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		return false;
	}

	@Override
	public boolean execute(String parameter) {
		if(parameter == null || parameter.isEmpty()) {
			return false;
		}

		Track track = resolveTrack(null, parameter);
		if(track == null) {
			return false;
		}

		if(Configuration.SDD_WIPEONRELEASE) {
			BrokerFunctionRegistry.getInstance().invokeWithValue("WIPE", parameter);
		}

		showMonitorUnicom(track);
		NetworkClient.getInstance().releaseControl(parameter);

		return true;
	}

	@Override
	public boolean isAvailable() {
		return Configuration.isActiveController();
	}

	private void showMonitorUnicom(Track track) {
		// Tracks without voice get no frequency text, but the release still goes ahead.
		if(track.isVoiceEnabled()) {
			NetworkClient.getInstance().sendFrequencyText(track.getCallsign(), "ZALLARIX> MONITOR UNICOM 122.800");
		}
	}
}
