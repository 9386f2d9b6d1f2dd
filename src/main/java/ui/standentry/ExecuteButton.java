/*
 * EXECUTE button that takes the stand from the shared property, uppercases it, sets it on the
 * flight plan and sends it as the ASTAND client property.
 */
package ui.standentry;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

import javafx.beans.property.StringProperty;

public class ExecuteButton extends JalroViaButton {
    public ExecuteButton(JalroVia popup, Track track, StringProperty standProperty) {
        super(popup);
        this.setText("EXECUTE");

        // Non-active controllers get no handler.
        if (Configuration.isActiveController()) {
            this.setOnAction(event -> {
                // The value is read at press time, so it reflects the text field through the
                // bidirectional binding; a12 becomes A12.
                String value = standProperty.get().toUpperCase();
                // Without a flight plan the value is dropped, and nothing is sent.
                if (track.hasFlightPlan()) {
                    track.flightPlan.stand.setValue(value);
                    NetworkClient.getInstance().sendClientProperty(ClientPropertyType.ASTAND, track.getTrackId(), value);
                }
            });
        }


    }
}
