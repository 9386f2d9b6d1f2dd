/*
 * Flips the up-filter property in FilterManager, reports itself active from that property, and is
 * always offered.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.filters.FilterManager;

public class ToggleUpFilter extends aero.ivao.softdev.ivac.broker.AbstractAction {

    public ToggleUpFilter(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        // The current value is read and its inverse written back, so each call switches the filter
        // between on and off.
        FilterManager.INSTANCE.upFilterEnabled.set(!FilterManager.INSTANCE.upFilterEnabled.get());

        noOp();
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        // The state is read live from the shared property, so it stays in step with other writers.
        return FilterManager.INSTANCE.upFilterEnabled.get();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
