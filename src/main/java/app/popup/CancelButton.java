package app.popup;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * Popup button that closes the popup.
 */
public class CancelButton extends JalroViaButton {
    /**
     * Create a new CancelButton.
     *
     * @param parent The parent popup.
     */
    public CancelButton(JalroVia parent) {
        super(parent);
        // No action is set here; closing depends on the JalroViaButton base class.
        setText("CANCEL");
    }
}
