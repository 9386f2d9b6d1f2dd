/*
 * Button that blanks the COPN and XCOP values of a track's flight plan and sends each blank value
 * to the network as its own client property.
 */
package app.ui.copn;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CopnClearButton extends JalroViaButton {

    public CopnClearButton(JalroVia parent,
                           Track track) {
        super(parent);
        setText("CLEAR");

        // The handler is attached only if the user is the active controller when the button is
        // built, so a later change of role does not arm it.
        if (Configuration.isActiveController()) {
            setOnAction(e -> {
                // Without a flight plan a click does nothing.
                if (track.hasFlightPlan()) {
                    track.flightPlan.copn.setValue("");
                    NetworkClient.getInstance().sendClientProperty(
                            ClientPropertyType.COPN,
                            track.getTrackId(),
                            ""
                    );

                    track.flightPlan.xcop.setValue("");
                    NetworkClient.getInstance().sendClientProperty(
                            ClientPropertyType.XCOP,
                            track.getTrackId(),
                            ""
                    );
                }
            });
        }
    }
}
