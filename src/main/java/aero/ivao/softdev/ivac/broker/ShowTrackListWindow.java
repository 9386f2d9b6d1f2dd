/*
 * Opens the TRACKLIST window through the shared launcher and reports itself active while that
 * window is showing.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;
import app.tracklist.TrackListWindow;

public class ShowTrackListWindow extends AbstractAction {

    public ShowTrackListWindow(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean execute(String parameter) {
        SddWindowLauncher.openWindow("TRACKLIST", TrackListWindow.class);
        return true;
    }

    @Override
    public boolean isActivated(String parameter) {
        // The active state is looked up by the same key used to open the window, so the two must
        // match.
        return SddWindowLauncher.isWindowShowing("TRACKLIST");
    }
}
