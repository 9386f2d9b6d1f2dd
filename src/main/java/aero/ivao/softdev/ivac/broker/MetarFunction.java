/*
 * Opens the METAR window through SddWindowLauncher under the key "METAR" and ignores any
 * parameter. It is reported active while a window with that key is showing, and offered only when
 * Configuration's enabled flag is set.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddwindows.MetarWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class MetarFunction extends AbstractAction {

	public MetarFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		SddWindowLauncher.openWindow("METAR", MetarWindow.class);
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return SddWindowLauncher.isWindowShowing("METAR");
	}
	
	@Override
	public boolean isAvailable() {
		return Configuration.IVAO_ENABLED;
	}
}
