/*
 * Opens the observer list window under the key "OBSLIST". execute and run share one path, so the
 * parameter is ignored. It shows active while that window is showing and is offered when
 * Configuration's enabled flag is set.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddwindows.ObserverWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class ObsListFunction extends AbstractAction {

	public ObsListFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		return run();
	}


	@Override
	public boolean run() {
		SddWindowLauncher.openWindow("OBSLIST", ObserverWindow.class);
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return SddWindowLauncher.isWindowShowing("OBSLIST");
	}
	
	@Override
	public boolean isAvailable() {
		return Configuration.IVAO_ENABLED;
	}
}
