/*
 * Builds the SEP button for the pane's tools: it reads SEP+ while a SEP is active, and a click
 * either removes this track from it or starts a fresh one from the track's position.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.tools.TrackPositionSource;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * SEP popup.
 *
 */
public class SepMenuItem extends JalroViaButton {

  public SepMenuItem(JalroVia parent, Track track) {
    super(parent);
    if(parent.getSddPane().getTools().isSepActive()) {
      setText("SEP+");
    } else {
      setText("SEP");
    }
    setOnAction(event -> {
          if(parent.getSddPane().getTools().isSepActive()) {
            parent.getSddPane().getTools().removeSep(track);
          } else {
            // Clearing before adding leaves this track's TrackPositionSource as the only SEP
            // source; the refresh afterwards redraws the pane.
            parent.getSddPane().getTools().clearSep();
            parent.getSddPane().getTools().addSep(new TrackPositionSource(track));
          }
          parent.getSddPane().refresh();
        }
    );
  }
}
