/*
 * Popup title showing the track's callsign above the words DEP STAND.
 */
package app.stand;

import aero.ivao.softdev.ivac.tracker.track.Track;
import ui.popup.PopupTitle;

public class DepStandLabel extends PopupTitle {

  public DepStandLabel(Track track) {
    super("");

    setText(track.getCallsign() + "\nDEP STAND");
  }

}
