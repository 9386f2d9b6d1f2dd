/*
 * Clear button for the ZALLARIX popup; it hands an empty value to ZallarixSender for the track.
 */
package app.ui.zallarix;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * Sends an empty ZALLARIX value; ZallarixSender skips the text message for blanks.
 */
public class ZallarixClearButton extends JalroViaButton {
    public ZallarixClearButton(JalroVia parent, Track track) {
        super(parent);
        setText("CLEAR");

        // The handler is attached only if the user is the active controller when the button is
        // built; without a flight plan a click does nothing.
        if (Configuration.isActiveController()) {
            setOnAction(event -> {
                if (track.hasFlightPlan()) {
                    ZallarixSender.sendZallarix(track, "", ((ZallarixPopup) parent));
                }
            });
        }
    }
}
