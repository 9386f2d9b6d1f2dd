/*
 * Opens the TEXTIN window, is offered only while IVAO_ENABLED is set, and reports itself active
 * while that window is showing.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;
import aero.ivao.softdev.ivac.ui.textin.TextInWindow;

public class ShowTextInWindow extends AbstractAction {

    public ShowTextInWindow(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        // The flag is checked again because execute can be reached without isAvailable. The method
        // returns true even when nothing opens.
        if (Configuration.IVAO_ENABLED) {
            SddWindowLauncher.openWindow("TEXTIN", TextInWindow.class);
        }

        return true;
    }

    @Override
    public boolean isAvailable() {
        return Configuration.IVAO_ENABLED;
    }

    @Override
    public boolean isActivated(String parameter) {
        // The active state comes from the launcher by key, independent of the IVAO_ENABLED gate.
        return SddWindowLauncher.isWindowShowing("TEXTIN");
    }
}
