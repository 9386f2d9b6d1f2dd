/*
 * Marks a track as the next one for this client's own position. When the track has no next entry
 * and is not assumed, the local position is stored on the track and sent as a NEXT client property
 * keyed by callsign. Only an active controller is offered the action.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.scene.input.MouseEvent;

import app.network.NetworkClient;

public class AssignNextFunction extends AbstractAction {

	public AssignNextFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		// Passes a null track, which executeOnTrack ignores.
		return executeOnTrack(parameter, null, null, null);
	}

	@Override
	public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent ev) {
		if (track == null) {
			return false;
		}
		// An existing next value is never overwritten and assumed tracks are skipped, yet the
		// method still returns true.
		if (track.getNext().isEmpty() && !track.isAssumed()) {
			String me = NetworkClient.getInstance().getPosition();
			track.setNext(me);
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.NEXT, track.getCallsign(), me);
		}
		return true;
	}

	@Override
	public boolean isAvailable() {
		return Configuration.isActiveController();
	}
}
