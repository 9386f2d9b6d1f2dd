/*
 * Popup title showing the callsign above the label TEXT, for example "ABC123" with "TEXT" on the
 * next line.
 */
package app.scratch;

import aero.ivao.softdev.ivac.tracker.track.Track;

import ui.popup.PopupTitle;

public class TextHeader extends PopupTitle {
    public TextHeader(Track track) {
        super("");
        setText(track.getCallsign() + "\nTEXT");
    }
}
