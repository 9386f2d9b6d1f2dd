/*
 * Text field for entering a STAR, bound both ways to the popup's shared value property so the
 * EXECUTE button sees the same text. A listener keeps the text upper case and within 7 characters,
 * ENTER submits, and ESCAPE closes the popup.
 */
package ui.trackinput;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaTextField;

import javafx.beans.property.StringProperty;
import javafx.scene.input.KeyCode;

class InputTextField extends JalroViaTextField {

    private JalroVia parentPopup;
    private Track track;
    private StringProperty valueProperty;

    InputTextField(JalroVia s, Track track, StringProperty valueProperty) {
        super(s);
        this.parentPopup = s;
        this.track = track;
        this.valueProperty = valueProperty;
        this.textProperty().bindBidirectional(valueProperty);

        // keep the input upper case and at most 7 characters long
        this.textProperty().addListener((ov, oldValue, newValue) -> {
            // Setting text inside its own listener fires it again, but the second pass sees the
            // same upper-case value and stops. Input longer than 7 is replaced with the previous
            // text, for example typing into ABCDEFG restores ABCDEFG.
            this.setText(newValue.length() > 7 ? oldValue.toUpperCase() : newValue.toUpperCase());
        });

        this.setOnKeyPressed(event -> {
            if (event.getCode() == KeyCode.ENTER) {
                submit();
            } else if (event.getCode() == KeyCode.ESCAPE) {
                s.getSddPane().closePopup();
            }
        });
    }

    /**
     * Unlike the buttons, this checks the controller status at each submit. The popup closes
     * whether or not anything was sent.
     */
    void submit() {
        if (Configuration.isActiveController()) {
            String value = valueProperty.get();

            if (track.hasFlightPlan()) {
                track.flightPlan.star.set(value);
                NetworkClient.getInstance().sendClientProperty(ClientPropertyType.STAR, track.getTrackId(), value);
            }
        }

        parentPopup.getSddPane().closePopup();
    }
}
