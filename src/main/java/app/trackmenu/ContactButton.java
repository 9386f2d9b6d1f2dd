/*
 * Track-menu button that labels itself with the active frequency and, for the active controller,
 * sends the track's callsign a text message naming this position and frequency.
 */
package app.trackmenu;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * Shows the active frequency and sends a ZALLARIX contact message to the track's callsign.
 */
public class ContactButton extends JalroViaButton implements Labelled {
    public ContactButton(JalroVia parent, Track track) {
        super(parent);
        this.setText(contactText());
        // Only the last term depends on the controller role: an active controller always gets an
        // enabled button; otherwise the button is disabled when the track is not assumed and its
        // si value is non-empty.
        this.setDisable(!track.isAssumed() && !track.getSi().isEmpty() && !Configuration.isActiveController());
        // Without the active-controller role no action is attached, so even an enabled button
        // sends nothing.
        if (Configuration.isActiveController()) {
            this.setOnAction(event -> {
                final String callsign = track.getCallsign();
                NetworkClient.getInstance()
                        .sendTextMessage(callsign, zallarixText(), true);
            });
        }
    }

    private String contactText() {
        // Example: frequency 118.0 gives "CONTACT >" on one line and "118.0" below it.
        return "CONTACT > \n" + Configuration.ACTIVE_FREQUENCY;
    }

    private String zallarixText() {
        // Example: position "abc" on frequency 118.0 gives "ZALLARIX> CONTACT ABC 118.0".
        return "ZALLARIX> CONTACT " + Configuration.ATC_POSITION_NAME.toUpperCase() + " " + Configuration.ACTIVE_FREQUENCY;
    }
}
