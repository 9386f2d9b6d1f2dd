/*
 * The VOICE button asks the bound window to request voice. It works only for the active controller
 * and is disabled otherwise.
 */
package app.ui.buttons;

import aero.ivao.softdev.ivac.configuration.Configuration;

import ui.controls2.TextButton;
import app.dcl.ui.DclBindings;

import javafx.beans.value.ObservableValue;

public class VoiceButton extends TextButton {
    public VoiceButton(DclBindings fields) {
        super("VOICE");
        if (Configuration.isActiveController()) {
            // The disabled state is bound to canSubmit, so the button is disabled whenever that
            // value holds true.
            disableProperty().bind((ObservableValue) fields.canSubmit);
            setOnAction(event -> fields.getWindow().requestVoice());
        } else {
            setDisable(true);
        }
    }
}
