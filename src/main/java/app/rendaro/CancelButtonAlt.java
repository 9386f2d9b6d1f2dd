package app.rendaro;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * Has no action of its own; closing is left to the JalroViaButton base.
 */
public class CancelButtonAlt extends JalroViaButton {
    public CancelButtonAlt(final JalroVia parent) {
        super(parent);
        setText("CANCEL");
        setOnAction(event -> {});
    }
}
