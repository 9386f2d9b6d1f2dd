package app.popup;

import aero.ivao.softdev.ivac.tracker.track.Track;

import ui.popup.PopupTitle;

/**
 * Popup label that displays the flight's callsign and title for the popup.
 */
public class XcopLabel extends PopupTitle {
    /**
     * Create a new XcopLabel.
     *
     * @param track The associated flight track.
     */
    public XcopLabel(Track track) {
        super("");
        // The callsign and "XCOP" go on two lines.
        setText(track.getCallsign() + "\nXCOP");
    }
}
