package app.popup;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * Popup button that clears the assigned heading / point.
 */
public class ClearButton extends JalroViaButton {
    /**
     * Create a new ClearButton.
     *
     * @param parent The parent popup.
     * @param track The associated flight track.
     */
    public ClearButton(JalroVia parent, Track track) {
        super(parent);
        setText("CLEAR");

        // For non-active controllers no handler is set, so the button does nothing.
        if (Configuration.isActiveController()) setOnAction(event -> {
            if (track.hasFlightPlan()) {
                // XCOP and COPN are always cleared together, locally and on the network, to keep
                // them equal.
                track.flightPlan.xcop.set("");
                NetworkClient.getInstance()
                        .sendClientProperty(ClientPropertyType.XCOP, track.getTrackId(), "");
                track.flightPlan.copn.set("");
                NetworkClient.getInstance()
                        .sendClientProperty(ClientPropertyType.COPN, track.getTrackId(), "");
            }
        });
    }
}
