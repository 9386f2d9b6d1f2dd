/*
 * Opens the VHF window only when the enabled flag, the voice feature flag and active controller
 * status all hold and the user is not text-only. execute returns false only when the enabled flag
 * is off, and true otherwise even if nothing opened. Availability instead checks controller
 * status, text-only mode and VOICE_NATIVE_T2_ENABLED.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;
import aero.ivao.softdev.ivac.ui.sddwindows.VhfWindow;

public class VhfFunction extends AbstractAction {

	public VhfFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		if (!Configuration.IVAO_ENABLED) {
			return false;
		}
		if (Configuration.FEATURE_VOICE) {
			if (Configuration.isActiveController() && !Configuration.USER_TEXT_ONLY) {
				SddWindowLauncher.openWindow("VHF", VhfWindow.class);
			}
		}
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return SddWindowLauncher.isWindowShowing("VHF");
	}
	
	@Override
	public boolean isAvailable() {
		return Configuration.isActiveController() && !Configuration.USER_TEXT_ONLY && !Configuration.VOICE_NATIVE_T2_ENABLED;
	}
}
