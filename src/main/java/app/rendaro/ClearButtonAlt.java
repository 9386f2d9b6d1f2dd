/*
 * Wipes a track's TEXT2 note: the button clears the extra text held on the track and broadcasts an
 * empty TEXT2 client property for that track id.
 */
package app.rendaro;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ClearButtonAlt extends JalroViaButton {
    public ClearButtonAlt(final JalroVia parent, final Track track) {
        super(parent);
        setText("CLEAR");

        // When the user is not the active controller no action is attached, so pressing CLEAR
        // changes nothing here.
        if (Configuration.isActiveController()) {
            setOnAction(event -> {
                track.setExtraText("");
                NetworkClient.getInstance().sendClientProperty(ClientPropertyType.TEXT2, track.getTrackId(), "");
            });
        }
    }
}
