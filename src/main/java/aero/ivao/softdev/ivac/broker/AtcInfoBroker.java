/*
 * Opens the AtcInfoWindow through SddWindowLauncher under the key "ATC_INFO", ignoring the
 * parameter. The action reports itself activated exactly while a window under that key is showing,
 * so the button state follows the window.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.sddwindows.AtcInfoWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class AtcInfoBroker extends AbstractAction {

    public AtcInfoBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        SddWindowLauncher.openWindow("ATC_INFO", AtcInfoWindow.class);
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        return SddWindowLauncher.isWindowShowing("ATC_INFO");
    }
}
