/*
 * The SEND DCL button sends the DCL through the bound window. It works only for the active
 * controller and is disabled otherwise.
 */
package app.ui.buttons;

import aero.ivao.softdev.ivac.configuration.Configuration;

import ui.controls2.TextButton;
import app.dcl.ui.DclBindings;

import javafx.beans.value.ObservableValue;

public class SendDclButton extends TextButton {
    public SendDclButton(DclBindings fields) {
        super("SEND DCL");
        if (Configuration.isActiveController()) {
            // The disabled state follows canSubmit through a raw-typed binding, so a true value
            // disables the button and setDisable can no longer change it.
            disableProperty().bind((ObservableValue) fields.canSubmit);
            setOnAction(event -> fields.getWindow().sendDcl());
        } else {
            setDisable(true);
        }
    }
}
