/*
 * Builds the NEXT button, disabled unless Configuration reports an active controller; a click
 * clears the track selection and opens a NextDialog for this track on the same pane.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.next.NextDialog;
import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * NEXT popup.
 *
 */
public class NextMenuItem extends JalroViaButton implements Labelled {

  private Track track = null;

  public NextMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("NEXT");
    this.track = track;
    setDisable(!Configuration.isActiveController());
    setOnAction(event -> {
          Tracker.INSTANCE.selectTrack(null);

          // The dialog gets its track and pane before build(), then takes the parent menu's
          // translation so it opens where the menu was shown, and is added through addPopup.
          JalroVia popup = new NextDialog();
          popup.setTrack(track);
          popup.setSddPane(parent.getSddPane());
          popup.build();
          popup.setTranslateX(parent.getTranslateX());
          popup.setTranslateY(parent.getTranslateY());
          parent.getSddPane().addPopup(popup);
        }
    );
  }
}
