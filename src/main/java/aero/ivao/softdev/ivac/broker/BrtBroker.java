/*
 * Opens the BrightnessWindow under the launcher key "BRT", ignoring the parameter. The action
 * reports itself activated exactly while a window under that key is showing.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.sddwindows.BrightnessWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class BrtBroker extends AbstractAction {

    public BrtBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        SddWindowLauncher.openWindow("BRT", BrightnessWindow.class);
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        return SddWindowLauncher.isWindowShowing("BRT");
    }
}
