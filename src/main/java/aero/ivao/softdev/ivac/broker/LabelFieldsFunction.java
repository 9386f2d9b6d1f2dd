/*
 * Opens the label fields window keyed LABELFIELDS and reports activated while it is showing.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

import app.labelfields2.LabelFieldsWindow;

public class LabelFieldsFunction extends AbstractAction {

	public LabelFieldsFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		// The parameter is ignored, so execute and run do the same and always return true.
		return run();
	}

	@Override
	public boolean run() {
		SddWindowLauncher.openWindow("LABELFIELDS", LabelFieldsWindow.class);
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return SddWindowLauncher.isWindowShowing("LABELFIELDS");
	}

}
