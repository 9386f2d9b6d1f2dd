/*
 * Button that clears the track's assigned speed, both on the track and over the network. For
 * voice-enabled tracks it also sends the frequency text announcing no speed restriction.
 */
package ui.speedentry;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ClearButton extends JalroViaButton {
    public ClearButton(JalroVia popup, Track track) {
        super(popup);

        this.setText("CLEAR");

        // Only an active controller gets a handler; for anyone else the button does nothing here.
        if (Configuration.isActiveController()) {
            this.setOnAction(event -> {
                track.setAsp("");
                NetworkClient.getInstance().sendAsp(track.getTrackId(), "");
                if (track.isVoiceEnabled()) {
                    NetworkClient.getInstance().sendFrequencyText(track.getTrackId(), "NO SPEED RESTRICTION");
                }
            });
        }
    }
}
