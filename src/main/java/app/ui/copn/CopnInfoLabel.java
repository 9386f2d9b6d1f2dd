/*
 * Popup title with the track's callsign on one line and COPN below it.
 */
package app.ui.copn;

import aero.ivao.softdev.ivac.tracker.track.Track;
import ui.popup.PopupTitle;

public class CopnInfoLabel extends PopupTitle {
    public CopnInfoLabel(Track track) {
        super("");
        setText(track.getCallsign() + "\nCOPN");
    }
}
