/*
 * Text field for a track's TEXT2 note, bound both ways to the pad's string property, so execute
 * reads whatever was typed. Enter commits and Escape closes the popup; execute stores the value on
 * the track and sends it as TEXT2 only for the active controller, then closes the popup either
 * way.
 */
package app.rendaro;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaTextField;

import javafx.beans.property.StringProperty;
import javafx.scene.input.KeyCode;

class TextInputPopupAlt extends JalroViaTextField {
    private JalroVia owner;
    private Track track;
    private StringProperty valueProperty;

    TextInputPopupAlt(final JalroVia parent, final Track track, final StringProperty currentValueProperty) {
        super(parent);
        this.owner = parent;
        this.track = track;
        this.valueProperty = currentValueProperty;
        // Example for the listener below: with 15 characters typed, a 16th gives a 16-long
        // newValue, so the text resets to oldValue; typing "ab" becomes "AB", and the nested
        // change sets the same string, ending the chain.
        this.textProperty().bindBidirectional(currentValueProperty);

        // Limits the input to 15 characters and forces upper case
        this.textProperty().addListener((ov, oldValue, newValue) ->
                this.setText(newValue.length() > 15 ? oldValue.toUpperCase() : newValue.toUpperCase()));

        this.setOnKeyPressed(event -> {
            if (event.getCode() == KeyCode.ENTER) {
                execute();
            } else if (event.getCode() == KeyCode.ESCAPE) {
                parent.getSddPane().closePopup();
            }
        });
    }

    /**
     * Reached from ENTER and from the EXECUTE button.
     */
    void execute() {
        if (Configuration.isActiveController()) {
            final String value = valueProperty.get();

            track.setExtraText(value);
            NetworkClient.getInstance().sendClientProperty(ClientPropertyType.TEXT2, track.getTrackId(), value);
        }

        owner.getSddPane().closePopup();
    }
}
