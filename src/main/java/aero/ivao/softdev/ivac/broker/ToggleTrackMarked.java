/*
 * Toggles whether a track is marked on the situation display's track overlay, using the selected
 * track in run and a track ID in execute. The action reports itself active while the named track
 * is marked.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.WindowManager;

public class ToggleTrackMarked extends AbstractAction {


    public ToggleTrackMarked(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean run() {
        Track track = Tracker.INSTANCE.getSelectedTrack();

        // With no selection nothing changes, yet run still returns true.
        if (track != null) {
            // isMarked picks between unmark and mark, so each call flips the track's current
            // state.
            if (WindowManager.getInstance().getCwpWindow().getSddPane().getTrackOverlay().isMarked(track)) {
                WindowManager.getInstance().getCwpWindow().getSddPane().getTrackOverlay().unmark(track);
            } else {
                WindowManager.getInstance().getCwpWindow().getSddPane().getTrackOverlay().mark(track);
            }

            noOp();
        }

        return true;
    }

    @Override
    public boolean execute(String parameter) {
        // A null or empty ID toggles the selected track through run. Control then continues to the
        // lookup below with that same ID.
        if(parameter == null || parameter.isEmpty()) {
            run();
        }

        Track track = Tracker.INSTANCE.getTrack(parameter);

        // For a known ID the mark is flipped; an unknown ID leaves the overlay unchanged, and true
        // is still returned.
        if (track != null) {
            if (WindowManager.getInstance().getCwpWindow().getSddPane().getTrackOverlay().isMarked(track)) {
                WindowManager.getInstance().getCwpWindow().getSddPane().getTrackOverlay().unmark(track);
            } else {
                WindowManager.getInstance().getCwpWindow().getSddPane().getTrackOverlay().mark(track);
            }

            noOp();
        }

        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        // Returns false when the ID resolves to no track.
        Track track = Tracker.INSTANCE.getTrack(parameter);

        if (track != null) {
            return WindowManager.getInstance().getCwpWindow().getSddPane().getTrackOverlay().isMarked(track);
        }

        return false;
    }
}
