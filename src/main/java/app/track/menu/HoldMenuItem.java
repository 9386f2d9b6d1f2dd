/*
 * Builds the HOLD toggle, labelled XHOLD while the track's hold flag is set; a click invokes the
 * broker's HOLD function with the track id and redraws the pane.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

/**
 * HOLD popup.
 *
 */
public class HoldMenuItem extends JalroViaToggleButton implements Labelled {

  private Track track = null;

  public HoldMenuItem(JalroVia parent, Track track) {
    super(parent);
    // The field must be set before isHoldEnabled() runs below, since that method reads it.
    this.track = track;
    setSelected(track.hold);
    setText(track.hold ? "XHOLD" : "HOLD");
    setDisable(!isHoldEnabled());
    setOnAction(event -> {
          BrokerFunctionRegistry.getInstance().invokeWithValue("HOLD", track.getTrackId());
          parent.getSddPane().refresh();
        }
    );
  }

  private boolean isHoldEnabled() {
    // Needs both the broker's HOLD function enabled and the track assumed; either one false
    // disables the item.
    return BrokerFunctionRegistry.getInstance().isEnabled("HOLD") && track.isAssumed();
  }
}
