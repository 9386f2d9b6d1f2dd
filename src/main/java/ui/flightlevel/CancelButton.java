/*
 * Supplies the dialog's CANCEL button, attached to its parent popup through the base constructor.
 */
package ui.flightlevel;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CancelButton extends JalroViaButton {

    public CancelButton(JalroVia parent) {
        super(parent);
        setText("CANCEL");
        setOnAction((e) -> {});
    }
}
