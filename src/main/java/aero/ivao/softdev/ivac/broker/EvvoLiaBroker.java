/*
 * Opens EvvoLiaWindow through run, which execute calls regardless of its parameter. The activated
 * state tracks whether that window is showing, and the action is offered only when IVAO_ENABLED is
 * set.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.sddwindows.EvvoLiaWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

/**
 * Opens or reports the ATC list window, keyed "EVVOLIA" in the window launcher.
 */
public class EvvoLiaBroker extends AbstractAction {

    public EvvoLiaBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean run() {
        // Both run and execute end here, so a plain call and a call with a parameter open the same
        // window.
        SddWindowLauncher.openWindow("EVVOLIA", EvvoLiaWindow.class);
        return true;
    }

    @Override
    public boolean execute(String parameter) {
        return run();
    }

    @Override
    public boolean isActivated(String parameter) {
        return SddWindowLauncher.isWindowShowing("EVVOLIA");
    }

    @Override
    public boolean isAvailable() {
        return Configuration.IVAO_ENABLED;
    }
}
