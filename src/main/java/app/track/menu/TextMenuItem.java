/*
 * Builds the TEXT > button, disabled when isControllerActive() is false; a click clears the track
 * selection and opens a public JalroViaTextOut for the track at the menu's position.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.popup.textout.JalroViaTextOut;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * TEXT popup.
 *
 */
public class TextMenuItem extends JalroViaButton implements Labelled {

  private Track track = null;

  public TextMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("TEXT >");
    this.track = track;
    setDisable(!isControllerActive());
    setOnAction(event -> {
          Tracker.INSTANCE.selectTrack(null);

          // Same sequence as PM with PUBLIC in place of PRIVATE: set track and pane, build, copy
          // the parent's translation, then add through addTextPopup.
          JalroVia popup = new JalroViaTextOut(JalroViaTextOut.JalroViaTextOutType.PUBLIC, track.getTrackId());
          popup.setTrack(track);
          popup.setSddPane(parent.getSddPane());
          popup.build();
          popup.setTranslateX(parent.getTranslateX());
          popup.setTranslateY(parent.getTranslateY());
          parent.getSddPane().addTextPopup(popup);
        }
    );
  }
}
