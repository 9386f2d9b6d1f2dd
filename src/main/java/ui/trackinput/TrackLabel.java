/*
 * Popup title showing the track's callsign above a second line reading STAR.
 */
package ui.trackinput;

import aero.ivao.softdev.ivac.tracker.track.Track;
import ui.popup.PopupTitle;

public class TrackLabel extends PopupTitle {

    public TrackLabel(Track track) {
        super("");
        this.setText(track.getCallsign() + "\nSTAR");
    }
}
