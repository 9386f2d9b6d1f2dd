/*
 * Button labelled with the user's own position; clicking it marks that position as the track's
 * next controller and sends it as the NEXT property.
 */
package app.next;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.Atc;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class NextAtcButton extends JalroViaButton {

  public NextAtcButton(final JalroVia parent, final Track track) {
    super(parent);

    // The position is read once, when the button is built, so a click uses the value from the time
    // the dialog opened.
    final String me = NetworkClient.getInstance().getPosition();
    final Atc atc = Db.OPS.get(Atc.class, me);

    // Shows the long name from the ops database when the position is found there, and the raw
    // position string otherwise.
    setText(atc == null ? me : atc.getLong());

    setDisable(track.isAssumed());

    if (Configuration.isActiveController()) {
      setOnAction((e) -> {
        track.setNext(me);
        NetworkClient.getInstance()
                .sendClientProperty(ClientPropertyType.NEXT, track.getTrackId(), me);
      });
    }

  }

}
