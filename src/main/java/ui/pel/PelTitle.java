/*
 * Title label showing the track's callsign with PEL on a second line.
 */
package ui.pel;

import aero.ivao.softdev.ivac.tracker.track.Track;
import ui.popup.PopupTitle;

public class PelTitle extends PopupTitle
{
    public PelTitle(Track track)
    {
        super("");
        setText(track.getCallsign() + "\nPEL");
    }
}
