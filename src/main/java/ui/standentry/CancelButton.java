/*
 * CANCEL button with an empty action, so pressing it changes no track data.
 */
package ui.standentry;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CancelButton extends JalroViaButton {
    public CancelButton(JalroVia popup) {
        super(popup);
        this.setText("CANCEL");
        this.setOnAction(event -> {
            // Do nothing.
        });
    }
}
