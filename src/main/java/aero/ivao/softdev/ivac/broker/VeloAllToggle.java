/*
 * Flips the global SDD_VELO_ALL flag on every call, ignoring the parameter. It then recomputes
 * velo time and redraws the traffic layer so the change shows. The menu state reads the flag
 * directly.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class VeloAllToggle extends AbstractAction {

	public VeloAllToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Configuration.SDD_VELO_ALL = !Configuration.SDD_VELO_ALL;
		Tracker.INSTANCE.updateVeloTime();
		TrafficLayerManager.INSTANCE.update();
		return true;
	}

	@Override
	public boolean execute(String parameter) {
		run();
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return Configuration.SDD_VELO_ALL;
	}
}
