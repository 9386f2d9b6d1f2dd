/*
 * Title for the speed popup, showing the track's id above the word ASP on two lines.
 */
package ui.speedentry;

import aero.ivao.softdev.ivac.tracker.track.Track;

import ui.popup.PopupTitle;

public class AspLabel extends PopupTitle {
    public AspLabel(Track track) {
        super("");
        this.setText(track.getTrackId() + "\nASP");
    }
}
