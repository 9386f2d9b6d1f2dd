/*
 * Assumes a track named by callsign. If the track has an incoming transfer, that transfer is
 * approved and cleared first. Then five client properties are sent blank for the callsign, and a
 * background thread repeats the assume request until the track shows as assumed. run returns false
 * without doing anything, so this action only works when given an explicit callsign.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import app.network.NetworkClient;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.tracker.track.TransferState;

import org.slf4j.LoggerFactory;

public class AssumeTrackAction extends AbstractAction {

	public AssumeTrackAction(String defaultParameter, String label, boolean available, boolean activated) {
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

		// Because the track argument is null and the parameter is non-empty, resolveTrack always
		// looks the track up by callsign here and never uses the selection.
		Track track = resolveTrack(null, parameter);
		if(track != null) {
			String unit = track.getSi();
			// A track waiting on an outgoing transfer returns true with nothing sent. An incoming
			// transfer is approved and then falls through to the assume steps below.
			if(track.getTransferState() == TransferState.TRANSFER_IN) {
				NetworkClient.getInstance().sendTransferApproval(unit, parameter);
				track.setTransferState(TransferState.NONE);
			} else if(track.getTransferState() == TransferState.TRANSFER_OUT) {
				// Check if this is waiting for acceptance
				return true;
			}

			// Actually assume traffic
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.NEXT, parameter, "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.XCOP, parameter, "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.XFL, parameter, "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.COPN, parameter, "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.PEL, parameter, "");
			
			// Poll if track is accepted
			pollAssumed(parameter, track);
		}
		
		// An unknown callsign sends nothing but still returns true.
		return true;
	}

	private void pollAssumed(String parameter, Track track) {
	    new Thread(() -> {
	        // There are at most 10 attempts 500 ms apart, about 5 seconds in all. The check comes
	        // before each send, so a track that is already assumed gets no request. An interrupt
	        // is logged, and the loop carries on.
	        for(int i = 0; i < 10; i++) {
	            if(track.isAssumed()) {
	                break;
	            }
	            
	            NetworkClient.getInstance().assumeControl(parameter);
	            try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    LoggerFactory.getLogger(getClass()).info("Failed to sleep assume thread");
                }
	        }
	    }).start();
	}

	@Override
	public boolean isActivated(String parameter) {
		// Always reports inactive, so no on/off state is shown for this action.
		return false;
	}

	@Override
	public boolean isAvailable() {
		return Configuration.isActiveController();
	}
}
