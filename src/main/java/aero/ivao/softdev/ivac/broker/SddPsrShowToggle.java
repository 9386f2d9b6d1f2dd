/*
 * Flips the global PSR-show flag and triggers a traffic layer update to redraw with it. execute
 * ignores its parameter and calls run. The activated state is read straight from the flag.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class SddPsrShowToggle extends AbstractAction {

	public SddPsrShowToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Configuration.SDD_PSR_SHOW = !Configuration.SDD_PSR_SHOW;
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
		return Configuration.SDD_PSR_SHOW;
	}
}
