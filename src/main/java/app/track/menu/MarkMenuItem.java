/*
 * Builds the MARK toggle, whose selection and label (XMARK versus MARK) follow the track's
 * suppressed flag; a click invokes the broker's MARK function with the track id and redraws the
 * pane.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

/**
 * MARK toggle.
 *
 */
public class MarkMenuItem extends JalroViaToggleButton {

  private Track track = null;

  public MarkMenuItem(JalroVia parent, Track track) {
    super(parent);
    this.track = track;
    setSelected(track.suppressed);
    // The label is set only here, from suppressed at build time.
    setText(track.suppressed ? "XMARK" : "MARK");
    setOnAction(event -> {
          BrokerFunctionRegistry.getInstance().invokeWithValue("MARK", track.getTrackId());
          parent.getSddPane().refresh();
        }
    );
  }
}
