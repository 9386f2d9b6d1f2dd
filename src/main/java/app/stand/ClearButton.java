/*
 * CLEAR button that empties a track's departure stand and sends the empty value to the network as
 * the DSTAND property.
 */
package app.stand;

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

    if (Configuration.isActiveController()) {
      setOnAction((e) -> {
        // A track without a flight plan has no stand to clear, so the click does nothing. A
        // controller who is not active gets no handler at all.
        if (track.hasFlightPlan()) {
          track.flightPlan.departureStand.setValue("");
          NetworkClient.getInstance()
                  .sendClientProperty(ClientPropertyType.DSTAND, track.getTrackId(), "");
        }
      });
    }
  }

}
