/*
 * Supplies the dialog's CLEAR button, which empties the track's XFL and PEL values and sends both
 * empty values through the network client. The action is attached only if the configuration
 * reports an active controller at construction. It does nothing for a track without a flight plan.
 */
package ui.flightlevel;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

class ClearButton extends JalroViaButton {

    ClearButton(JalroVia parent, Track trackid) {
        super(parent);
        setText("CLEAR");

        if (Configuration.isActiveController()) {
            setOnAction((e) -> {
                if (trackid.hasFlightPlan()) {
                    trackid.flightPlan.xfl.set("");
                    trackid.flightPlan.pel.set("");

                    NetworkClient.getInstance().sendClientProperty(
                            ClientPropertyType.XFL,
                            trackid.getTrackId(),
                            "");

                    NetworkClient.getInstance().sendClientProperty(
                            ClientPropertyType.PEL,
                            trackid.getTrackId(),
                            "");
                }
            });
        }
    }
}
