/*
 * Commits the TEXT entry by calling the popup's execute, the same path the Enter key takes in the
 * text field.
 */
package app.scratch;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ExecuteButton extends JalroViaButton {
    public ExecuteButton(final JalroVia parent, final TextInputPopup popup) {
        super(parent);
        setText("EXECUTE");
        setOnAction(event -> popup.execute());
    }
}
