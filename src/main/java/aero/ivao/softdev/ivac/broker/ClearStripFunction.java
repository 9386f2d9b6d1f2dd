/*
 * Clears the strip fields of one track by sending an empty value for each of twelve client
 * properties keyed by track id. run acts on the tracker's selected track, while execute with a
 * non-empty parameter resolves the track through resolveTrack. Nothing is sent unless the track
 * exists, has a flight plan and is assumed.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;

public class ClearStripFunction extends AbstractAction {

	public ClearStripFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		return clearStrip(Tracker.INSTANCE.getSelectedTrack());
	}

	@Override
	public boolean execute(String parameter) {
		// A null or empty parameter falls back to the selected track, so resolveTrack never
		// receives an empty parameter.
		if (parameter == null || parameter.isEmpty()) {
			return run();
		} 
		return clearStrip(resolveTrack(null, parameter));
	}
	
	private final boolean clearStrip(Track t) {
		// A null track, or one failing either check, returns false with nothing sent. The twelve
		// sends are separate calls, so an exception partway through leaves the earlier fields
		// already cleared.
		if (t != null && t.hasFlightPlan() && t.isAssumed()) {
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.CWP, t.getTrackId(), "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.ASP, t.getTrackId(), "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.ASP2, t.getTrackId(), "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.CFL, t.getTrackId(), "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.CFL2, t.getTrackId(), "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.XCOP, t.getTrackId(), "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.XFL, t.getTrackId(), "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.COPN, t.getTrackId(), "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.PEL, t.getTrackId(), "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.HOLD, t.getTrackId(), "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.HDG, t.getTrackId(), "");
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.RLS, t.getTrackId(), "");
			return true;
		} else {
			return false;
		}
	}
}
