/*
 * Builds a button labelled CANCEL that sets no click handler of its own.
 */
package app.ui.copn;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CopnCancelButton extends JalroViaButton {
    public CopnCancelButton(JalroVia parent) {
        super(parent);
        setText("CANCEL");
    }
}
