/*
 * EXECUTE button; a click runs the picker's commit, the same path as Enter or a double-click.
 */
package app.ui.zallarix;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ZallarixExecuteButton extends JalroViaButton {
    public ZallarixExecuteButton(JalroVia parent, ZallarixHeadingPicker picker) {
        super(parent);
        setText("EXECUTE");
        setOnAction(event -> picker.commit());
    }
}
