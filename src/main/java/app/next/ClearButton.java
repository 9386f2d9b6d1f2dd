/*
 * CLEAR button that erases a track's next controller locally and sends the empty value to the
 * network as the NEXT property.
 */
package app.next;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ClearButton extends JalroViaButton {

  public ClearButton(final JalroVia parent, final Track track) {
    super(parent);

    setText("CLEAR");

    // A controller who is not active gets no handler, so clicking the button changes nothing.
    if (Configuration.isActiveController()) {
      setOnAction((e) -> {
        track.setNext("");
        NetworkClient.getInstance()
                .sendClientProperty(ClientPropertyType.NEXT, track.getTrackId(), "");
      });
    }

  }

}
