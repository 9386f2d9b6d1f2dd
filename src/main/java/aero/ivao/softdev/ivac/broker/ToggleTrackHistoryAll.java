/*
 * Switches track history on or off for all tracks in the tracker and keeps the action's own
 * activated flag in step. It takes no parameter.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.tracker.Tracker;

public class ToggleTrackHistoryAll extends aero.ivao.softdev.ivac.broker.AbstractAction {

    public ToggleTrackHistoryAll(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean run() {
        // The stored activated flag decides the direction: when active, history is turned off and
        // the flag cleared, otherwise both are turned on.
        if (isActivated(null)) {
            Tracker.INSTANCE.TrackHistoryAll(false);
            setActivated(false);
        } else {
            Tracker.INSTANCE.TrackHistoryAll(true);
            setActivated(true);
        }

        noOp();
        return true;
    }

    @Override
    public boolean execute(String parameter) {
        return run();
    }
}
