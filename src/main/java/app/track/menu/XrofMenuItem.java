/*
 * Builds the XROF button, enabled only while the track's transfer state is ROF; a click sends a
 * transfer rejection to the transferring unit and resets the track's local transfer fields.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.tracker.track.TransferState;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * XROF popup.
 *
 */
public class XrofMenuItem extends JalroViaButton implements Labelled {

  private Track track = null;

  public XrofMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("XROF");
    this.track = track;
    if(track.getTransferState() == TransferState.ROF) {
      setDisable(false);
    } else {
      setDisable(true);
    }
    setOnAction(event -> {
          String unit = track.getTransferingUnit();
          // With an empty transferring unit, nothing is sent and the state and unit are left as
          // they are.
          if(unit.isEmpty()) return;
          NetworkClient.getInstance().sendTransferRejection(unit, track.getCallsign());
          // The local reset runs only after the rejection has been sent.
          track.setTransferState(TransferState.NONE);
          track.setTransferingUnit("");
        }
    );
  }
}
