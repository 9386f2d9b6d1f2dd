/*
 * Resets velo display: clears the tracker's velo state, turns off both global velo toggles, then
 * recomputes velo time and redraws the traffic layer. It is never shown active.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class ResetVeloFunction extends AbstractAction {

	public ResetVeloFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Tracker.INSTANCE.resetVelo();
		Configuration.SDD_VELO_ALL = false;
		Configuration.SDD_VELO_ASSUMED = false;
		// Runs after both flags are cleared, so the recalculation and redraw see both toggles off.
		Tracker.INSTANCE.updateVeloTime();
		TrafficLayerManager.INSTANCE.update();
		return true;
	}

	@Override
	public boolean execute(String parameter) {
		return run();
	}

	@Override
	public boolean isActivated(String parameter) {
		return false;
	}
}
