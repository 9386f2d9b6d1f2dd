/*
 * Flips the global quick-look flag, then refreshes the window manager's menu. Activation mirrors
 * the flag, and the parameter is ignored. The action is available only while the up or the down
 * filter in FilterManager is enabled.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.filters.FilterManager;

public class QuickLookToggle extends AbstractAction {

	public QuickLookToggle(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		Configuration.QUICKLOOK = !Configuration.QUICKLOOK;
		noOp();
		// The refresh runs after the flag flip, so the menu rebuilds from the new value.
		WindowManager.getInstance().getMenu().refresh();
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return Configuration.QUICKLOOK;
	}

	@Override
	public boolean isAvailable() {
		return FilterManager.INSTANCE.upFilterEnabled.get() || FilterManager.INSTANCE.dnFilterEnabled.get();
	}
}
