/*
 * Builds the PM > button, enabled only with Configuration.IVAO_ENABLED; it clears the track
 * selection and opens a private JalroViaTextOut for the track's id at the menu's position.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.popup.textout.JalroViaTextOut;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * PM popup.
 *
 */
public class PmMenuItem extends JalroViaButton {

  private Track track = null;

  public PmMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("PM >");
    this.track = track;
    setDisable(!Configuration.IVAO_ENABLED);
    // Handled on mouse release through setOnMouseReleased, instead of through setOnAction as the
    // sibling items are.
    setOnMouseReleased(event -> {
          Tracker.INSTANCE.selectTrack(null);

          // The PRIVATE type is what separates this from TEXT, which builds the same popup with
          // PUBLIC; both are set up in the same order and added through addTextPopup.
          JalroVia popup = new JalroViaTextOut(JalroViaTextOut.JalroViaTextOutType.PRIVATE, track.getTrackId());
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
