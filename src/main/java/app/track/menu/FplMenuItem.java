/*
 * Builds the FPL toggle: its selection mirrors whether the broker's FLIGHTPLAN function is active
 * for this track, and each click invokes that function with the track id and redraws the pane.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

/**
 * FPL toggle.
 *
 */
public class FplMenuItem extends JalroViaToggleButton {

  private Track track = null;

  public FplMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("FPL");
    this.track = track;
    setSelected(BrokerFunctionRegistry.getInstance().isActive("FLIGHTPLAN", track.getTrackId()));
    setOnAction(event -> {
          // The same call is made whether the toggle was selected or not; no branch on state
          // happens here.
          BrokerFunctionRegistry.getInstance().invokeWithValue("FLIGHTPLAN", track.getTrackId());
          parent.getSddPane().refresh();
        }
    );
  }
}
