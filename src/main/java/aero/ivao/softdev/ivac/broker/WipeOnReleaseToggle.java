/*
 * Flips the global SDD_WIPEONRELEASE flag on each run or execute, ignoring the parameter, and
 * reports that flag as the menu state. Unlike the velo toggles, it triggers no redraw.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;

public class WipeOnReleaseToggle extends AbstractAction {

	public WipeOnReleaseToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		Configuration.SDD_WIPEONRELEASE = !Configuration.SDD_WIPEONRELEASE;
		return true;
	}

	@Override
	public boolean execute(String parameter) {
		run();
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return Configuration.SDD_WIPEONRELEASE;
	}
}
