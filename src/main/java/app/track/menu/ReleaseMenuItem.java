/*
 * Builds the RELEASE button, disabled unless the broker reports the RELEASE function enabled; a
 * click passes the track id to that broker function.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * RELEASE popup.
 *
 */
public class ReleaseMenuItem extends JalroViaButton implements Labelled {

  private Track track = null;

  public ReleaseMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("RELEASE");
    this.track = track;
    // isReleaseEnabled() is consulted only here, when the item is built, not again before a click.
    setDisable(!isReleaseEnabled());
    setOnAction(event -> {
          BrokerFunctionRegistry.getInstance().invokeWithValue("RELEASE", track.getTrackId());
        }
    );
  }

  private boolean isReleaseEnabled() {
    return BrokerFunctionRegistry.getInstance().isEnabled("RELEASE");
  }
}
