/*
 * Popup title showing the track's callsign above ARR STAND on two lines.
 */
package ui.standentry;

import aero.ivao.softdev.ivac.tracker.track.Track;

import ui.popup.PopupTitle;

public class StandLabel extends PopupTitle {
    public StandLabel(Track track) {
        super("");
        this.setText(track.getCallsign() + "\nARR STAND");
    }
}
