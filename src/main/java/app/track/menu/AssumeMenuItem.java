/*
 * Builds the ASSUME button, which hands the track id to the broker's ASSUME function when clicked.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.TransferState;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * ASSUME popup.
 *
 */
public class AssumeMenuItem extends JalroViaButton implements Labelled {

  private Track track = null;

  public AssumeMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("ASSUME");
    this.track = track;
    // A track counts as already taken when it is assumed or carries a non-empty SI value.
    boolean isAssumed = track.isAssumed() || !track.getSi().isEmpty();
    // Disabled for a taken track unless it is being transferred in, and whenever the controller is
    // inactive; e.g. an assumed TRANSFER_IN track with an active controller stays enabled.
    setDisable((isAssumed && track.getTransferState() != TransferState.TRANSFER_IN) || !isControllerActive());
    setOnAction(event ->
        BrokerFunctionRegistry.getInstance().invokeWithValue("ASSUME", track.getTrackId())
    );
  }
}
