package app.scratch;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * Has no action of its own; closing is left to the JalroViaButton base.
 */
public class CancelButton extends JalroViaButton {
    public CancelButton(final JalroVia parent) {
        super(parent);
        setText("CANCEL");
        setOnAction(event -> {});
    }
}
