/*
 * Popup title showing the track's callsign above the word NEXT.
 */
package app.next;

import aero.ivao.softdev.ivac.tracker.track.Track;
import ui.popup.PopupTitle;

public class NextLabel extends PopupTitle {

  public NextLabel(Track track) {
    super("");

    setText(track.getCallsign() + "\nNEXT");
  }

}
