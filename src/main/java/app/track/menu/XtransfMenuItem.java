/*
 * Builds the XTRANSF button, which undoes a pending transfer in either direction; it is enabled
 * only for an active controller while the state is TRANSFER_OUT or TRANSFER_IN, and a click
 * messages the transferring unit and sets the state back to NONE.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.tracker.track.TransferState;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * XTRANSF popup.
 *
 */
public class XtransfMenuItem extends JalroViaButton implements Labelled {

  private Track track = null;

  public XtransfMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("XTRANSF");
    this.track = track;
    setDisable(!isXtransfEnabled());
    setOnAction(event -> {
          // TRANSFER_OUT is withdrawn with a transfer cancel, while TRANSFER_IN is refused with a
          // transfer rejection; in any other state the click sends nothing and changes nothing.
          if(track.getTransferState() == TransferState.TRANSFER_OUT) {
            NetworkClient.getInstance().sendTransferCancel(track.getTransferingUnit(), track.getCallsign());
            track.setTransferState(TransferState.NONE);
          } else if(track.getTransferState() == TransferState.TRANSFER_IN) {
            NetworkClient.getInstance().sendTransferRejection(track.getTransferingUnit(), track.getCallsign());
            track.setTransferState(TransferState.NONE);
          }
        }
    );
  }

  private boolean isXtransfEnabled() {
    return isControllerActive() && (track.getTransferState() == TransferState.TRANSFER_OUT || track.getTransferState() == TransferState.TRANSFER_IN);
  }
}
