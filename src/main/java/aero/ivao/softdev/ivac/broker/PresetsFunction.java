/*
 * Opens the presets window only when DataManager's preset list holds at least one entry. run calls
 * execute with null, and the parameter is ignored.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.ui.sddwindows.PresetsWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class PresetsFunction extends AbstractAction {

	public PresetsFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		return execute(null);
	}

	@Override
	public boolean execute(String parameter) {
		if (DataManager.PRESETS_DATA.presets.size() > 0) {
			SddWindowLauncher.openWindow("PRESETS", PresetsWindow.class);
		}
		// Returns true even when the list is empty and nothing opened. isAvailable applies the
		// same size check.
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return SddWindowLauncher.isWindowShowing("PRESETS");
	}
	
	@Override
	public boolean isAvailable() {
		return DataManager.PRESETS_DATA.presets.size() > 0;
	}
}
