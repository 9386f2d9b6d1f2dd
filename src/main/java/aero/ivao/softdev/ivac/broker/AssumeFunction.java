/*
 * Force-assumes one track: it resolves the track from the parameter, approves a pending incoming
 * transfer, sends a NEXT client property and then starts a background thread that repeats assume
 * requests until the track is assumed. The action is offered only while Configuration reports an
 * active controller.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.tracker.track.TransferState;

import app.network.NetworkClient;

import org.slf4j.LoggerFactory;

public class AssumeFunction extends AbstractAction {

	public AssumeFunction(String defaultParameter, String label, boolean available, boolean activated) {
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
		
		Track track = resolveTrack(null, parameter);
		
		if(track != null) {
			String unit = track.getSi();
			// An incoming transfer is approved and its state cleared first, so the assume requests
			// below follow the approval.
			if(track.getTransferState() == TransferState.TRANSFER_IN) {
				NetworkClient.getInstance().sendTransferApproval(unit, parameter);
				track.setTransferState(TransferState.NONE);
			}
			else if(track.getTransferState() == TransferState.TRANSFER_OUT) {
				return true;
			}
			
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.NEXT, parameter, "");
			
			startAssumeThread(parameter, track);
		}
		
		// Success is reported even when no track was resolved, and then nothing is sent.
		return true;
	}

	// Retries the assume request up to 10 times, every 500 ms, until the track is assumed.
	private void startAssumeThread(String parameter, Track track) {
		new Thread(() -> {
			int j = 0;
			// With 10 attempts and 500 ms sleeps this gives up after about 5 seconds; an interrupt
			// is only logged and the loop keeps counting.
			while(j < 10 && !track.isAssumed()) {
				NetworkClient.getInstance().forceAssumeControl(parameter);
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					LoggerFactory.getLogger(getClass()).info("Failed to sleep assume thread");
				}
				j++;
			}
		}).start();
	}
	
	@Override
	public boolean isActivated(String parameter) {
		return false;
	}
}
