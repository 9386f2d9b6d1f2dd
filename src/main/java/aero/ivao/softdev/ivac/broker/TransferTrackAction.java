package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import app.network.NetworkClient;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.tracker.track.TransferState;

/**
 * ROF: sends a transfer request to the unit that holds the track (its SI), which shows it as ROF,
 * and marks the track as ROF.
 */
public class TransferTrackAction extends AbstractAction {

	public TransferTrackAction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		return false;
	}

	@Override
	public boolean execute(String parameter) {
		// An empty callsign is rejected, so the selected track is never used as a fallback.
		if(parameter == null || parameter.isEmpty()) {
			return false;
		}

		Track track = resolveTrack(null, parameter);
		if(track == null) {
			return false;
		}

		String unit = track.getSi();
		// Without a holding unit there is no one to ask, so nothing is sent.
		if(unit == null || unit.isEmpty()) {
			return false;
		}

		NetworkClient.getInstance().sendTransferRequest(unit, parameter);
		track.setTransferState(TransferState.ROF);
		// The unit is recorded on the track after its transfer state is set.
		track.setTransferingUnit(unit);
		return true;
	}

	@Override
	public boolean isAvailable() {
		return Configuration.isActiveController();
	}
}
