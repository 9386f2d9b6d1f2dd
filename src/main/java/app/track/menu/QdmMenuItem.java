/*
 * Builds the QDM button for the pane's tools: it reads QDM+ while a QDM is active, and a click
 * either removes this track from it or starts a fresh one from the track's position.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.tools.TrackPositionSource;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * QDM popup.
 *
 */
public class QdmMenuItem extends JalroViaButton {

  public QdmMenuItem(JalroVia parent, Track track) {
    super(parent);
    if(parent.getSddPane().getTools().isQdmActive()) {
      setText("QDM+");
    } else {
      setText("QDM");
    }
    setOnAction(event -> {
          if(parent.getSddPane().getTools().isQdmActive()) {
            parent.getSddPane().getTools().removeQdm(track);
          } else {
            // Existing QDM sources are cleared first, so this track's TrackPositionSource is left
            // as the only one.
            parent.getSddPane().getTools().clearQdm();
            parent.getSddPane().getTools().addQdm(new TrackPositionSource(track));
          }
          parent.getSddPane().refresh();
        }
    );
  }
}
