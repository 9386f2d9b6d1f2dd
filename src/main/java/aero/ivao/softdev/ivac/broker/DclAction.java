/*
 * Forwards a DCL request to the broker function registry. execute passes its parameter through
 * unchanged. executeOnTrack passes the clicked track's callsign and ignores the parameter, pane
 * and event. The action is available only with a selected track and active controller status.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.scene.input.MouseEvent;

public class DclAction extends AbstractAction {

    public DclAction(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
    	BrokerFunctionRegistry.getInstance().invokeWithValue("DCL", parameter);
        return true;
    }

    @Override
    public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent event) {
    	// The track is used directly with no null check, so callers must pass a real track.
    	BrokerFunctionRegistry.getInstance().invokeWithValue("DCL", track.getCallsign());
        return true;
    }

    @Override
    public boolean isAvailable() {
        return Tracker.INSTANCE.getSelectedTrack() != null
                && Configuration.isActiveController();
    }
}
