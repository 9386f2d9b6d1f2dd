/*
 * Builds the ASSR button of the track popup, disabled unless the broker reports the ASSR function
 * enabled; a click passes the track id to the broker's ASSR function.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * ASSR popup.
 *
 */
public class AssrMenuItem extends JalroViaButton implements Labelled {

  private Track track = null;

  public AssrMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("ASSR");
    this.track = track;
    // isAssrEnabled() is consulted only here, when the item is built.
    setDisable(!isAssrEnabled());
    setOnAction(event -> {
          BrokerFunctionRegistry.getInstance().invokeWithValue("ASSR", track.getTrackId());
        }
    );
  }

  private boolean isAssrEnabled() {
    return BrokerFunctionRegistry.getInstance().isEnabled("ASSR");
  }
}
