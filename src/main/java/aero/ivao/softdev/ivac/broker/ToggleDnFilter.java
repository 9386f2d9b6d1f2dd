/*
 * Flips the down-filter property in FilterManager, reports itself active from that property, and
 * is always offered.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.filters.FilterManager;

public class ToggleDnFilter extends aero.ivao.softdev.ivac.broker.AbstractAction {


    public ToggleDnFilter(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        // The current value is read and its inverse written back, so true becomes false and false
        // becomes true.
        FilterManager.INSTANCE.dnFilterEnabled.set(!FilterManager.INSTANCE.dnFilterEnabled.get());

        noOp();
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        // The state comes straight from the shared property, so changes made elsewhere show here
        // too.
        return FilterManager.INSTANCE.dnFilterEnabled.get();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
