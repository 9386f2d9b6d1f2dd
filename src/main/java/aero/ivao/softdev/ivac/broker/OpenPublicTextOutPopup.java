/*
 * Opens a public text-out popup centred on the situation display, passing the selected track and
 * its ID when there is one. It is offered only while IVAO_ENABLED is set and never shows as
 * active.
 */
package aero.ivao.softdev.ivac.broker;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.popup.textout.JalroViaTextOut;
import app.jalrovia.JalroVia;

public class OpenPublicTextOutPopup extends aero.ivao.softdev.ivac.broker.AbstractAction {


    public OpenPublicTextOutPopup(String defaultParameter, String label, boolean available, boolean activated) {
        super(defaultParameter, label, available, activated);
    }

    @Override
    public boolean isAvailable() {
        return Configuration.IVAO_ENABLED;
    }

    @Override
    public boolean run() {
        // The selection is read before it is cleared, because the popup still needs the track and
        // its ID afterwards.
        Track selectedTrack = Tracker.INSTANCE.getSelectedTrack();

        if (selectedTrack != null) {
            Tracker.INSTANCE.selectTrack(null);
        }

        // With no selection, both the track ID here and the track set below are null.
        JalroVia popup = new JalroViaTextOut(JalroViaTextOut.JalroViaTextOutType.PUBLIC, selectedTrack != null ? selectedTrack.getTrackId() : null);

        popup.setTrack(selectedTrack);
        popup.setSddPane(WindowManager.getInstance().getCwpWindow().getSddPane());
        // The track and pane are handed to the popup before build is called.
        popup.build();

        // The popup is moved by half the pane's width and height, so a 1200 by 800 pane places it
        // at (600, 400).
        popup.setTranslateX(WindowManager.getInstance().getCwpWindow().getSddPane().getWidth() / 2);
        popup.setTranslateY(WindowManager.getInstance().getCwpWindow().getSddPane().getHeight() / 2);
        WindowManager.getInstance().getCwpWindow().getSddPane().showPopup(popup);

        // Returns true whether or not a track was selected.
        return true;
    }

    @Override
    public boolean execute(String parameter) {
        return run();
    }

    @Override
    public boolean isActivated(String parameter) {
        return false;
    }
}
