/*
 * Popup title showing the callsign above the label TEXT2, for example "ABC123" with "TEXT2" on the
 * next line.
 */
package app.rendaro;

import aero.ivao.softdev.ivac.tracker.track.Track;

import ui.popup.PopupTitle;

public class TextHeaderAlt extends PopupTitle {
    public TextHeaderAlt(Track track) {
        super("");
        setText(track.getCallsign() + "\nTEXT2");
    }
}
