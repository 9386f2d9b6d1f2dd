/*
 * Shows or hides the situation display's track overlay. The active state is read from the
 * overlay's visibility rather than stored in the action.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.WindowManager;

public class ToggleSddDisplay extends AbstractAction {

    public ToggleSddDisplay(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        // Reads the current visibility and sets the opposite, so a visible overlay is hidden and a
        // hidden one is shown.
        setActivated(!isActivated(null));
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        return WindowManager.getInstance().getCwpWindow().getSddPane().getTrackOverlay().isVisible();
    }

    @Override
    public void setActivated(boolean state) {
        if (state) {
            WindowManager.getInstance().getCwpWindow().getSddPane().getTrackOverlay().show();
        } else {
            WindowManager.getInstance().getCwpWindow().getSddPane().getTrackOverlay().hide();
        }
    }
}
