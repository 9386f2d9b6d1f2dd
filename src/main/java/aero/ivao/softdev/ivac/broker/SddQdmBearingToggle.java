/*
 * Flips the global QDM-bearing flag and updates the traffic layer manager to apply it. execute
 * ignores its parameter and calls run. Activation reports the current flag value.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class SddQdmBearingToggle extends AbstractAction {

	public SddQdmBearingToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Configuration.SDD_QDM_BEARING = !Configuration.SDD_QDM_BEARING;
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
		return Configuration.SDD_QDM_BEARING;
	}
}
