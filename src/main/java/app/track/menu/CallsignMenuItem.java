package app.track.menu;

import aero.ivao.softdev.ivac.tracker.track.Track;

import ui.popup.PopupTitle;

/**
 * Callsign info entry for track popup menu.
 *
 */
public class CallsignMenuItem extends PopupTitle {

  public CallsignMenuItem(Track track) {
    super("");
    // The title shows the track id.
    setText(track.getTrackId());
  }
}
