/*
 * Opens the FilterWindow under the launcher key "FILTER", ignoring the parameter. The action
 * reports itself activated exactly while a window under that key is showing.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.sddwindows.FilterWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class FilterBroker extends AbstractAction {

    public FilterBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        SddWindowLauncher.openWindow("FILTER", FilterWindow.class);
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        return SddWindowLauncher.isWindowShowing("FILTER");
    }
}
