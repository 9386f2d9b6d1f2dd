/*
 * Wipes a track's TEXT note: the button clears the aux text held on the track and broadcasts an
 * empty TEXT client property for that track id.
 */
package app.scratch;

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

        // When the user is not the active controller no action is attached, so pressing CLEAR
        // changes nothing here.
        if (Configuration.isActiveController()) {
            setOnAction(event -> {
                track.setAuxText("");
                NetworkClient.getInstance().sendClientProperty(ClientPropertyType.TEXT, track.getTrackId(), "");
            });
        }
    }
}
