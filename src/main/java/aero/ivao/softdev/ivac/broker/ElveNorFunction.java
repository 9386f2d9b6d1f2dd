/*
 * Opens the window keyed ELVENOR through SddWindowLauncher, ignoring the parameter and always
 * returning true, and reports activated while a window under that key is showing.
 */
package aero.ivao.softdev.ivac.broker;

import app.elvenor.ElveNorWindow;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class ElveNorFunction extends AbstractAction {

	public ElveNorFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		SddWindowLauncher.openWindow("ELVENOR", ElveNorWindow.class);
		
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return SddWindowLauncher.isWindowShowing("ELVENOR");
	}

}
