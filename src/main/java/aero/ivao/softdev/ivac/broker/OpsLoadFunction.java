/*
 * Opens the ops load window under the key "OPS LOAD", ignoring the parameter. The key, space
 * included, must match in both openWindow and isWindowShowing for the active state to track the
 * window. It is offered when Configuration's enabled flag is set.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;
import aero.ivao.softdev.ivac.ui.sddwindows.opsload.SddOpsLoadWindow;

public class OpsLoadFunction extends AbstractAction {

	public OpsLoadFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		SddWindowLauncher.openWindow("OPS LOAD", SddOpsLoadWindow.class);
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return SddWindowLauncher.isWindowShowing("OPS LOAD");
	}
	
	@Override
	public boolean isAvailable() {
		return Configuration.IVAO_ENABLED;
	}
}
