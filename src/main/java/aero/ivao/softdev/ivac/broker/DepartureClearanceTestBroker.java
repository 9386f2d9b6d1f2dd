/*
 * Shows a DclWindow holding the clearance returned by DepartureClearanceGenerator.test(), and is
 * offered only when ALLOW_OBS_INPUT is set. A callsign is resolved the same way as in the regular
 * clearance action, but it is never passed on, so the window content does not depend on the
 * parameter or on the selection.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.dcl.DepartureClearance;
import aero.ivao.softdev.ivac.dcl.DepartureClearanceGenerator;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

import app.dcl.ui.DclWindow;

public class DepartureClearanceTestBroker extends AbstractAction {

    public DepartureClearanceTestBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        String callsign = null;
        if (parameter != null && !parameter.isEmpty()) {
            callsign = parameter;
        } else {
            Track track = Tracker.INSTANCE.getSelectedTrack();
            if (track != null) callsign = track.getCallsign();
        }

        DepartureClearance dcl = DepartureClearanceGenerator.INSTANCE.test();

        new DclWindow(dcl);
        return true;
    }

    @Override
    public boolean run() {
        return execute("");
    }

    @Override
    public boolean isActivated(String parameter) {
        // This checks the same "DCL" window key as the regular clearance action, so the two
        // actions report activated together.
        return SddWindowLauncher.isWindowShowing("DCL");
    }

    @Override
    public boolean isAvailable() {
        return Configuration.ALLOW_OBS_INPUT;
    }
}
