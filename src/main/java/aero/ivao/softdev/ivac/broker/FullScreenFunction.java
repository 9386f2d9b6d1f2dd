/*
 * Toggles full screen on the CWP window and reports activated while full screen is on.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.WindowManager;

public class FullScreenFunction extends AbstractAction {

	public FullScreenFunction(String defaultParameter, String label, boolean available, boolean activated) {
		super(defaultParameter, label, available, activated);
	}

	@Override
	public boolean execute(String parameter) {
		if (WindowManager.getInstance().getCwpWindow().isFullScreen()) {
			WindowManager.getInstance().getCwpWindow().setFullScreen(false);
		}
		else {
			WindowManager.getInstance().getCwpWindow().setFullScreen(true);
		}
		// In both directions the display is then refreshed and the panel collapsed, so the layout
		// is redrawn after every switch with the panel closed.
		WindowManager.getInstance().getCwpWindow().getContent().getDisplay().refresh();
		WindowManager.getInstance().getCwpWindow().getContent().getPanel().setExpanded(false);
		
		return true;
	}
	
	@Override
	public boolean isActivated(String parameter) {
		return WindowManager.getInstance().getCwpWindow().isFullScreen();
	}
}
