/*
 * Text field bound both ways to the popup's stand property that keeps its input at five characters
 * or fewer and in uppercase. Enter applies the value to the flight plan and sends it as ASTAND,
 * then closes the popup; Escape only closes it.
 */
package ui.standentry;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaTextField;

import javafx.beans.property.StringProperty;
import javafx.scene.input.KeyCode;

class StandTextField extends JalroViaTextField {
    StandTextField(JalroVia popup, Track track, StringProperty standProperty) {
        super(popup);

        this.textProperty().bindBidirectional(standProperty);
        // An edit that goes past five characters restores the old text; otherwise the new text is
        // replaced by its uppercase form. The listener fires again on its own setText, but that
        // text is already uppercase and so comes back unchanged. Typing a sixth character into
        // A12BC leaves A12BC.
        this.textProperty().addListener((observable, oldValue, newValue) -> {
            this.setText(
                    (newValue.length() > 5) ? oldValue.toUpperCase() : newValue.toUpperCase()
            );
        });

        this.setOnKeyPressed(event -> {
            if (event.getCode() == KeyCode.ENTER) {
                // Enter sends the property as it stands, without uppercasing again, because the
                // listener has already uppercased it.
                if (Configuration.isActiveController()) {
                    String value = standProperty.get();
                    if (track.hasFlightPlan()) {
                        track.flightPlan.stand.setValue(value);
                        NetworkClient.getInstance().sendClientProperty(ClientPropertyType.ASTAND, track.getTrackId(), value);
                    }
                }
                // The popup closes on Enter even when nothing was applied.
                popup.getSddPane().closePopup();
            } else if (event.getCode() == KeyCode.ESCAPE) {
                popup.getSddPane().closePopup();
            }
        });
    }
}
