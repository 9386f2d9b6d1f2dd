/*
 * EXECUTE button; a click runs the picker's commit, as Enter or a double-click in the list does.
 */
package app.ui.copn;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CopnExecuteButton extends JalroViaButton {
    public CopnExecuteButton(JalroVia parent, CopnHeadingPicker picker) {
        super(parent);
        setText("EXECUTE");
        setOnAction(e -> picker.commit());
    }
}
