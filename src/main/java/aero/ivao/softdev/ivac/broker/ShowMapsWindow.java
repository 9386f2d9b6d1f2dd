/*
 * Opens the MAPS window through the shared launcher and reports itself active while that window is
 * showing.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.sddwindows.MapsWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class ShowMapsWindow extends AbstractAction {


    public ShowMapsWindow(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String str) {
        SddWindowLauncher.openWindow("MAPS", MapsWindow.class);
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        // The active state is queried live by key, so it follows the window however it was opened
        // or closed.
        return SddWindowLauncher.isWindowShowing("MAPS");
    }
}
