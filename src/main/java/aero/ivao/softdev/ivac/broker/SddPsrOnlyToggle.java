/*
 * Flips the global PSR-only flag and asks the traffic layer manager to update so the display
 * follows it. execute ignores its parameter and does the same flip, and activation mirrors the
 * flag.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class SddPsrOnlyToggle extends AbstractAction {

	public SddPsrOnlyToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Configuration.SDD_PSR_ONLY = !Configuration.SDD_PSR_ONLY;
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
		return Configuration.SDD_PSR_ONLY;
	}
}
