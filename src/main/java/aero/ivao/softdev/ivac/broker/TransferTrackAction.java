package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import app.network.NetworkClient;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.tracker.track.TransferState;

/**
 * Sends a transfer request to the track's next unit and marks the track as transfer offered.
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
		// Without a next unit there is no one to transfer to, so nothing is sent.
		if(unit == null || unit.isEmpty()) {
			return false;
		}

		NetworkClient.getInstance().sendTransferRequest(unit, parameter);
		track.setTransferState(TransferState.ROF);
		// The unit is recorded on the transfer state after it is set.
		track.getTransferState().setTransferingUnit(unit);
		return true;
	}

	@Override
	public boolean isAvailable() {
		return Configuration.isActiveController();
	}
}
