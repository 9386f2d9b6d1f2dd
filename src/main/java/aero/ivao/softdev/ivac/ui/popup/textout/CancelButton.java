/*
 * Button labelled CANCEL; it attaches no action handler of its own, so it relies entirely on its
 * superclass.
 */
package aero.ivao.softdev.ivac.ui.popup.textout;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CancelButton extends JalroViaButton {
    public CancelButton(JalroVia parent) {
        super(parent);
        this.setText("CANCEL");
    }
}
