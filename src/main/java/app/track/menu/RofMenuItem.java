/*
 * Builds the ROF button, which passes the track id to the broker's ROF function on click.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * ROF popup.
 *
 */
public class RofMenuItem extends JalroViaButton implements Labelled {

  private Track track = null;

  public RofMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("ROF");
    this.track = track;
    setDisable(!isRofEnabled());
    setOnAction(event -> {
          BrokerFunctionRegistry.getInstance().invokeWithValue("ROF", track.getTrackId());
        }
    );
  }

  private boolean isRofEnabled() {
    // All three must hold: an active controller, a non-empty next value and a non-empty SI; e.g.
    // an empty next alone disables the button.
    return isControllerActive() && !track.getNext().isEmpty() && !track.getSi().isEmpty();
  }
}
