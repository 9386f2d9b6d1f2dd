/*
 * Opens the AtisWindow under the launcher key "ATIS" and is offered only to an active controller.
 * execute and run share one path, and the activated state mirrors whether that window is showing.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddwindows.AtisWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class AtisBroker extends AbstractAction {

    public AtisBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean run() {
        SddWindowLauncher.openWindow("ATIS", AtisWindow.class);
        return true;
    }

    @Override
    public boolean execute(String parameter) {
        // The parameter is ignored, so every call behaves exactly like run.
        return run();
    }

    @Override
    public boolean isActivated(String parameter) {
        return SddWindowLauncher.isWindowShowing("ATIS");
    }

    @Override
    public boolean isAvailable() {
        return Configuration.isActiveController();
    }
}
