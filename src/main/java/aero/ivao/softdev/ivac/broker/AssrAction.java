/*
 * Opens the assign-SSR window for a callsign, taken from the parameter or else from the selected
 * track. run passes an empty string, so it always falls back to the selected track. Activation
 * reflects whether the ASSR window is showing. Availability needs a selected track and active
 * controller status, plus one of: the track is assumed, its current plot is assignable, or
 * observer input is allowed.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import ui.sdd.assignssr.AssignSsrWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;

public class AssrAction extends AbstractAction {

    AssrAction(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        String callsign = null;

        if (parameter != null && !parameter.isEmpty()) {
            callsign = parameter;
        } else {
            Track track = Tracker.INSTANCE.getSelectedTrack();
            if (track != null) {
                callsign = track.getCallsign();
            }
        }

        // With neither a parameter nor a selected track, the window is still created, with a null
        // callsign.
        new AssignSsrWindow(callsign);
        return true;
    }

    @Override
    public boolean run() {
        return execute("");
    }

    @Override
    public boolean isActivated(String parameter) {
        // The parameter is ignored; the state comes from the window launcher.
        return SddWindowLauncher.isWindowShowing("ASSR");
    }

    @Override
    public boolean isAvailable() {
        return Tracker.INSTANCE.getSelectedTrack() != null
                && Configuration.isActiveController()
                && (
                    Tracker.INSTANCE.getSelectedTrack().isAssumed()
                    || Tracker.INSTANCE.getSelectedTrack().getCurrentPlot().assignable
                    || Configuration.ALLOW_OBS_INPUT
                );
    }
}
