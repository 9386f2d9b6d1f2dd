/*
 * Button that, for an active controller, blanks the arrival stand on the track's flight plan. It
 * also sends the empty value as the ASTAND client property.
 */
package ui.standentry;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ClearButton extends JalroViaButton {
    public ClearButton(JalroVia popup, Track track) {
        super(popup);

        this.setText("CLEAR");

        if (Configuration.isActiveController()) {
            this.setOnAction(event -> {
                // A track without a flight plan is left alone, and nothing is sent.
                if (track.hasFlightPlan()) {
                    track.flightPlan.stand.setValue("");
                    NetworkClient.getInstance().sendClientProperty(ClientPropertyType.ASTAND, track.getTrackId(), "");
                }
            });
        }
    }
}
