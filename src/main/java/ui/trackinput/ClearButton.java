/*
 * Button that clears a track's STAR: for an active controller, a click empties the flight plan's
 * STAR locally and sends the empty value to the network under the track's ID.
 */
package ui.trackinput;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ClearButton extends JalroViaButton {

    public ClearButton(JalroVia s, Track track) {
        super(s);
        this.setText("CLEAR");

        // The handler is installed only if the controller is active when the button is built;
        // changes in status after that do not add it.
        if (Configuration.isActiveController()) {
            this.setOnAction(event -> {
                // Tracks without a flight plan are skipped, leaving both local and network state
                // untouched.
                if (track.hasFlightPlan()) {
                    track.flightPlan.star.set("");
                    NetworkClient.getInstance().sendClientProperty(ClientPropertyType.STAR, track.getTrackId(), "");
                }
            });
        }
    }
}
