package app.next;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ContactButton extends JalroViaButton {

  public ContactButton(final JalroVia parent, final Track track) {
    super(parent);
    setText(contactLabel());

    // Enabled when the track is assumed or has no SI; otherwise disabled.
    setDisable((track.isAssumed() || track.getSi().isEmpty()) ? false : true);

    if (Configuration.isActiveController()) {
      setOnAction((e) -> {
        // The message goes to the aircraft callsign as a text message with the ZALLARIX prefix.
        final String to = track.getCallsign();
        NetworkClient.getInstance().sendTextMessage(to, zallarixMessage(), true);
      });
    }
  }

  private String contactLabel() {
    return "CONTACT > \n" + Configuration.ACTIVE_FREQUENCY;
  }

  private String zallarixMessage() {
    // Example: position "ldzo_ctr" and frequency 124.500 give "ZALLARIX> CONTACT LDZO_CTR 124.500".
    return "ZALLARIX> CONTACT " + Configuration.ATC_POSITION_NAME.toUpperCase() + " " + Configuration.ACTIVE_FREQUENCY;
  }

}
