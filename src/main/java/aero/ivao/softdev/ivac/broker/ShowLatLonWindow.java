/*
 * Opens the LATLON window through the shared launcher and reports itself active while that window
 * is showing.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.sddwindows.LatLonWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class ShowLatLonWindow extends aero.ivao.softdev.ivac.broker.AbstractAction {

    public ShowLatLonWindow(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        SddWindowLauncher.openWindow("LATLON", LatLonWindow.class);
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        // The active state is read from the launcher, not stored, so closing the window elsewhere
        // clears it too.
        return SddWindowLauncher.isWindowShowing("LATLON");
    }
}
