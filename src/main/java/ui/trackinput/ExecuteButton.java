/*
 * Button that applies the popup's typed STAR. A click reads the shared value property, writes the
 * value to the track's flight plan and sends it as a STAR client property.
 */
package ui.trackinput;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

import javafx.beans.property.StringProperty;

public class ExecuteButton extends JalroViaButton {

    public ExecuteButton(JalroVia s, Track track, StringProperty valueProperty) {
        super(s);
        this.setText("EXECUTE");

        // The controller check happens once, at construction, so the action exists only if the
        // controller was active when the popup was built.
        if (Configuration.isActiveController()) {
            this.setOnAction(event -> {
                // Read at click time, so it holds what the bound text field contains then, already
                // upper-cased and at most 7 characters.
                String value = valueProperty.get();

                if (track.hasFlightPlan()) {
                    track.flightPlan.star.set(value);
                    NetworkClient.getInstance().sendClientProperty(ClientPropertyType.STAR, track.getTrackId(), value);
                }
            });
        }
    }
}
