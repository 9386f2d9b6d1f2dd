/*
 * Flips the global QDM-time flag, then calls the traffic layer manager's update. execute ignores
 * its parameter and calls run, and the activated state mirrors the flag.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class SddQdmTimeToggle extends AbstractAction {

	public SddQdmTimeToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Configuration.SDD_QDM_TIME = !Configuration.SDD_QDM_TIME;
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
		return Configuration.SDD_QDM_TIME;
	}
}
