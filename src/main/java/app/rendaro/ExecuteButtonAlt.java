/*
 * Commits the TEXT2 entry by calling the popup's execute, the same path the Enter key takes in the
 * text field.
 */
package app.rendaro;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ExecuteButtonAlt extends JalroViaButton {
    public ExecuteButtonAlt(final JalroVia parent, final TextInputPopupAlt popup) {
        super(parent);
        setText("EXECUTE");
        setOnAction(event -> popup.execute());
    }
}
