package zallarix.panel;

import aero.ivao.softdev.ivac.tracker.track.Track;
import ui.popup.PopupTitle;

/**
 * The SDD label shown above the CFL entry pane.
 */
public class CflLabel extends PopupTitle {
    /**
     * Constructs a CFL label.
     *
     * @param track related track of SDD pane
     */
    public CflLabel(Track track) {
        super("");
        // The newline splits the callsign and "CFL" over two lines of the title.
        setText(track.getCallsign() + "\nCFL");
    }
}
