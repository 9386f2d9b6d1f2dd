/*
 * Button labelled CANCEL for the track input popup, constructed from the popup it belongs to.
 */
package ui.trackinput;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CancelButton extends JalroViaButton {

    public CancelButton(JalroVia s) {
        super(s);
        this.setText("CANCEL");
        this.setOnAction(event -> {
        });
    }
}
