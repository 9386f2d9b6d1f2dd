/*
 * Flips the global SDD_VELO_ASSUMED flag on each call and ignores the parameter. It then updates
 * velo time and redraws the traffic layer. execute returns run's result, which is true, and the
 * menu state mirrors the flag.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class VeloAssumedToggle extends AbstractAction {

	public VeloAssumedToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Configuration.SDD_VELO_ASSUMED = !Configuration.SDD_VELO_ASSUMED;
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
		return Configuration.SDD_VELO_ASSUMED;
	}
}
