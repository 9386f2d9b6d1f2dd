/*
 * Builds a button labelled CANCEL that sets no click handler of its own.
 */
package app.ui.zallarix;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ZallarixCancelButton extends JalroViaButton {
    public ZallarixCancelButton(JalroVia parent) {
        super(parent);
        setText("CANCEL");
    }
}
