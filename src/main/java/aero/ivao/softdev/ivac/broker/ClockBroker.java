/*
 * Opens the ClockWindow under the launcher key "CLOCK", ignoring the parameter. The action reports
 * itself activated exactly while a window under that key is showing.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.sddwindows.ClockWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class ClockBroker extends AbstractAction {

    public ClockBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        SddWindowLauncher.openWindow("CLOCK", ClockWindow.class);
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        return SddWindowLauncher.isWindowShowing("CLOCK");
    }
}
