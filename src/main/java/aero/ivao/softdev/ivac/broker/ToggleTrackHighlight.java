/*
 * Toggles a track's suppressed flag by track ID, using the selected track when no ID is given,
 * then updates the traffic layer. The action reports itself active while the named track is
 * suppressed.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.TrafficLayerManager;

public class ToggleTrackHighlight extends aero.ivao.softdev.ivac.broker.AbstractAction {

    public ToggleTrackHighlight(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean run() {
        // Passes the selected track's ID to execute; returns false when nothing is selected.
        Track track = Tracker.INSTANCE.getSelectedTrack();

        if (track != null) {
            return this.execute(track.getTrackId());
        }

        return false;
    }

    @Override
    public boolean execute(String parameter) {
        // Any non-empty ID returns true and updates the traffic layer, even when no track has that
        // ID and nothing is flipped.
        if (parameter != null && !parameter.isEmpty()) {

            Track track = Tracker.INSTANCE.getTrack(parameter);

            if (track != null) {
                track.suppressed = !track.suppressed;
            }

            TrafficLayerManager.INSTANCE.update();

            return true;
        }

        // A null or empty ID falls back to run, which uses the selected track instead.
        return run();
    }

    @Override
    public boolean isActivated(String parameter) {
        // Returns false for a null, empty or unknown ID.
        if (parameter != null && !parameter.isEmpty()) {
            Track track = Tracker.INSTANCE.getTrack(parameter);

            if (track != null) {
                return track.suppressed;
            }
        }

        return false;
    }
}
