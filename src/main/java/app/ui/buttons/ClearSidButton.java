/*
 * The CLEAR SID button asks the bound window to clear the SID. If the user is not the active
 * controller, it is disabled and has no action.
 */
package app.ui.buttons;

import aero.ivao.softdev.ivac.configuration.Configuration;

import ui.controls2.TextButton;
import app.dcl.ui.DclBindings;

public class ClearSidButton extends TextButton {
    public ClearSidButton(DclBindings fields) {
        super("CLEAR SID");
        if (Configuration.isActiveController()) {
            setOnAction(event -> fields.getWindow().clearSid());
        } else {
            setDisable(true);
        }
    }
}
