/*
 * Popup button captioned CANCEL; it sets no action of its own here.
 */
package ui.speedentry;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CancelButton extends JalroViaButton {
    public CancelButton(JalroVia popup) {
        super(popup);
        this.setText("CANCEL");
    }
}
