/*
 * Turns the track panel tool of the CWP window's SDD pane on or off, reading and writing its state
 * in that pane's tool manager rather than the flag held by AbstractAction. Starting the panel sets
 * the selected track, if there is one, as its position source. The action is unavailable while
 * track selection is active. TrackSelectionToggle is in turn unavailable while the panel is
 * active, so the two tools are not started together.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.tools.TrackPositionSource;
import aero.ivao.softdev.ivac.ui.WindowManager;

public class TrackPanelToggle extends AbstractAction {

	public TrackPanelToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		// The new state is the inverse of the tool manager's live state, so the flip stays in step
		// with the tool itself.
		setActivated(!isActivated(null));
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return WindowManager.getInstance().getCwpWindow().getSddPane().getToolManager().isTrackPanelActive();
	}
	
	@Override
	public boolean isAvailable() {
		return !WindowManager.getInstance().getCwpWindow().getSddPane().getToolManager().isTrackSelectionActive();
	}

	@Override
	public void setActivated(boolean state) {
		if(state) {
			WindowManager.getInstance().getCwpWindow().getSddPane().getToolManager().startTrackPanel();
			Track selectedTrack = Tracker.INSTANCE.getSelectedTrack();
			// With no selected track, the panel starts without a position source.
			if(selectedTrack != null) {
				WindowManager.getInstance().getCwpWindow().getSddPane().getToolManager().setTrackPanelSource(new TrackPositionSource(selectedTrack));
			}
		} else {
			WindowManager.getInstance().getCwpWindow().getSddPane().getToolManager().stopTrackPanel();
		}
	}
}
