/*
 * Title label showing the track id with RFL on a second line.
 */
package ui.rfl;

import aero.ivao.softdev.ivac.tracker.track.Track;
import ui.popup.PopupTitle;

public class RflTitle extends PopupTitle
{
    public RflTitle(Track track)
    {
        super("");
        setText(track.getTrackId() + "\nRFL");
    }
}
