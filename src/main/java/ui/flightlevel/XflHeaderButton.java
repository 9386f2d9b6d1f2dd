/*
 * Popup title showing the track id above the word XFL on a second line.
 */
package ui.flightlevel;

import aero.ivao.softdev.ivac.tracker.track.Track;
import ui.popup.PopupTitle;

public class XflHeaderButton extends PopupTitle {

    public XflHeaderButton(Track track) {
        super("");
        setText(track.getTrackId() + "\nXFL");
    }
}
