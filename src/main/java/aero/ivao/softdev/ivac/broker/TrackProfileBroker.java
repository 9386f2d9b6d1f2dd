/*
 * Toggles a track's profile on an SDD pane's tools layer. run, execute and executeOnTrack form one
 * chain that ends in executeOnTrack. That method resolves the track from its argument or the
 * parameter and falls back to the CWP window's pane. It then removes an existing profile keyed by
 * track id, or requests a new profile whose adding is done inside a TPManager callback.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tp.TPManager;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.scene.input.MouseEvent;

public class TrackProfileBroker extends AbstractAction {

    public TrackProfileBroker(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean run() {
        return execute(null);
    }

    @Override
    public boolean execute(String parameter) {
        return executeOnTrack(parameter, null, null, null);
    }

    @Override
    public boolean executeOnTrack(String parameter, Track track, SddPane pane, MouseEvent event) {
        // Whatever the inherited resolveTrack returns decides between the clear-all branch and the
        // toggle branch below.
        track = resolveTrack(track, parameter);

        if (pane == null) {
            pane = WindowManager.getInstance().getCwpWindow().getSddPane();
            // This is the only path that returns false; every other path returns true, even when
            // no profile ends up being shown.
            if (pane == null) return false;
        }

        // no track clears all profiles; otherwise the track's profile is toggled
        if (track == null) {
            pane.getToolsLayer().clearProfiles();
        } else {
            if (pane.getToolsLayer().hasProfile(track.getTrackId())) {
                pane.getToolsLayer().removeProfile(track.getTrackId());
            } else {
                showProfile(track, pane);
            }
        }

        return true;
    }

    private void showProfile(Track track, SddPane pane) {
        if (track == null) return;
        // With IVAO_ENABLED off nothing is downloaded, so toggling a track that has no profile has
        // no visible effect.
        if (!Configuration.IVAO_ENABLED) return;
        TPManager.INSTANCE.downloadProfile(track, t -> {
            // The callback can fall back to the CWP window's pane, but the pane captured here is
            // never null, because executeOnTrack returns early before calling showProfile when no
            // pane is found.
            if (pane != null) pane.getToolsLayer().addProfile(t);
            else WindowManager.getInstance().getCwpWindow().getSddPane().getToolsLayer().addProfile(t);
        });
    }

    @Override
    public boolean isAvailable() {
        return Tracker.INSTANCE.getSelectedTrack() != null;
    }
}
