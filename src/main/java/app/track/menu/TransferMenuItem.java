/*
 * Builds the TRANSFER button, which passes the track id to the broker's TRANSFER function when
 * clicked.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * TRANSFER popup.
 *
 */
public class TransferMenuItem extends JalroViaButton implements Labelled {

  private Track track = null;

  public TransferMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("TRANSFER");
    this.track = track;
    setDisable(!isTransferEnabled());
    setOnAction(event -> {
          BrokerFunctionRegistry.getInstance().invokeWithValue("TRANSFER", track.getTrackId());
        }
    );
  }

  private boolean isTransferEnabled() {
    // Enabled only for an active controller on an assumed track with a non-null, non-empty next
    // value; the null check comes before isEmpty(), so a null next just disables the button.
    return isControllerActive() && track.getNext() != null && !track.getNext().isEmpty() && track.isAssumed();
  }
}
