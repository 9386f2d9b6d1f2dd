/*
 * Opens a private text-out popup for a track at the menu's position; the button is disabled while
 * IVAO_ENABLED is off.
 */
package app.trackmenu;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.popup.textout.JalroViaTextOut;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class PrivateMessageButton extends JalroViaButton {
    private Track track = null;

    public PrivateMessageButton(final JalroVia parent, final Track track) {
        super(parent);
        this.track = track;
        this.setText("PM >");
        this.setDisable(!Configuration.IVAO_ENABLED);
        this.setOnAction(event -> {
            // Clears the current track selection before the new popup opens.
            Tracker.INSTANCE.selectTrack(null);
            JalroVia popup = new JalroViaTextOut(JalroViaTextOut.JalroViaTextOutType.PRIVATE, this.track.getTrackId());
            // Track and pane are set before build, because builds in this code read them, as
            // ScratchPad reads its track and TrackMenu its pane.
            popup.setTrack(this.track);
            popup.setSddPane(parent.getSddPane());
            popup.build();
            // Copying the menu's translation opens the new popup where the menu sits.
            popup.setTranslateX(parent.getTranslateX());
            popup.setTranslateY(parent.getTranslateY());
            parent.getSddPane().addChild(popup);
        });
    }
}
