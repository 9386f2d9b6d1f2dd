/*
 * Popup title with the track ID on one line and PNT beneath it.
 */
package app.ui.zallarix;

import aero.ivao.softdev.ivac.tracker.track.Track;
import ui.popup.PopupTitle;

public class ZallarixInfoLabel extends PopupTitle {
    public ZallarixInfoLabel(Track track) {
        super("");
        setText(track.getTrackId() + "\nPNT");
    }
}
