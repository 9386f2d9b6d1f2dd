/*
 * Builds the DCL button, disabled unless the broker reports DCL enabled; a click sends the track's
 * callsign to the broker's DCL function.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * DCL popup.
 *
 */
public class DclMenuItem extends JalroViaButton implements Labelled {

  private Track track = null;

  public DclMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("DCL");
    this.track = track;
    setDisable(!isDclEnabled());
    setOnAction(event -> {
          // Unlike the other invokeWithValue calls in this package, this one passes getCallsign()
          // rather than getTrackId().
          BrokerFunctionRegistry.getInstance().invokeWithValue("DCL", track.getCallsign());
        }
    );
  }

  private boolean isDclEnabled() {
    return BrokerFunctionRegistry.getInstance().isEnabled("DCL");
  }
}
