/*
 * Refreshes the window returned by WindowManager's getCwpWindow. execute ignores its parameter and
 * delegates to run, and both return true. The entry shows active while that window is open.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.WindowManager;

public class RefreshFunction extends AbstractAction {

	public RefreshFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean run() {
		WindowManager.getInstance().getCwpWindow().refresh();
		return true;
	}

	@Override
	public boolean execute(String parameter) {
		run();
		return true;
	}

	@Override
	public boolean isActivated(String parameter) {
		return WindowManager.getInstance().getCwpWindow().isOpen();
	}
}
