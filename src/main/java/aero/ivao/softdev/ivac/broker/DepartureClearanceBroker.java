/*
 * Builds a departure clearance for one callsign and shows it in a new DclWindow. The callsign
 * comes from the parameter or, when the parameter is null or empty, from the selected track. run
 * passes an empty string, so it always takes the selected-track route. Availability needs a
 * selected track, an active controller, and one of the following: the track is assumed, its
 * current plot has DCL enabled, or ALLOW_OBS_INPUT is set.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.dcl.DepartureClearance;
import aero.ivao.softdev.ivac.dcl.DepartureClearanceGenerator;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

import app.dcl.ui.DclWindow;

public class DepartureClearanceBroker extends AbstractAction {

    public DepartureClearanceBroker(String defaultParameter, String label, boolean available, boolean activated) {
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

        // When neither the parameter nor a selected track supplies a callsign, null is passed to
        // the generator.
        DepartureClearance dcl = DepartureClearanceGenerator.INSTANCE.get(callsign);

        new DclWindow(dcl);
        return true;
    }

    @Override
    public boolean run() {
        return execute("");
    }

    @Override
    public boolean isActivated(String parameter) {
        return SddWindowLauncher.isWindowShowing("DCL");
    }

    @Override
    public boolean isAvailable() {
        return Tracker.INSTANCE.getSelectedTrack() != null
                && Configuration.isActiveController()
                && (Tracker.INSTANCE.getSelectedTrack().isAssumed() || Tracker.INSTANCE.getSelectedTrack().getCurrentPlot().dclEnabled || Configuration.ALLOW_OBS_INPUT);
    }
}
