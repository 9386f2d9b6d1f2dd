/*
 * Turns the track selection tool of the CWP window's SDD pane on or off through that pane's tool
 * manager, which holds the real state. When started, it takes the selected track, if any, as its
 * position source. It is unavailable while the track panel or editing is active. TrackPanelToggle
 * is unavailable while selection is active, so the two tools are not started together.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.tools.TrackPositionSource;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.WindowManager;

public class TrackSelectionToggle extends AbstractAction {

	public TrackSelectionToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		// The flip is based on the tool manager's live state, not on the stored flag.
		setActivated(!isActivated(null));
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return WindowManager.getInstance().getCwpWindow().getSddPane().getToolManager().isTrackSelectionActive();
	}

	@Override
	public boolean isAvailable() {
		// Both the track panel and editing have to be inactive before selection can be offered.
		return !WindowManager.getInstance().getCwpWindow().getSddPane().getToolManager().isTrackPanelActive() && !WindowManager.getInstance().getCwpWindow().getSddPane().getToolManager().isEditingActive();
	}

	@Override
	public void setActivated(boolean state) {
		if(state) {
			WindowManager.getInstance().getCwpWindow().getSddPane().getToolManager().startTrackSelection();
			Track selectedTrack = Tracker.INSTANCE.getSelectedTrack();
			// If nothing is selected, the tool starts without a position source.
			if(selectedTrack != null) {
				WindowManager.getInstance().getCwpWindow().getSddPane().getToolManager().setTrackSelectionSource(new TrackPositionSource(selectedTrack));
			}
		} else {
			WindowManager.getInstance().getCwpWindow().getSddPane().getToolManager().stopTrackSelection();
		}
	}
}
