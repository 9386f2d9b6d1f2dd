/*
 * FPL invokes the broker function named FLIGHTPLAN, passing the callsign field's current text as
 * the value.
 */
package app.ui.buttons;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;

import ui.controls2.TextButton;
import app.dcl.ui.DclBindings;

public class FplButton extends TextButton {
    public FplButton(DclBindings fields) {
        super("FPL");
        setOnAction(event -> BrokerFunctionRegistry.getInstance()
                .invokeWithValue("FLIGHTPLAN", fields.callsignField.getText()));
    }
}
