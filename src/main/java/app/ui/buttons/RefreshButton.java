/*
 * A ↻ button that is always enabled and reloads the bound window when clicked.
 */
package app.ui.buttons;

import ui.controls2.TextButton;
import app.dcl.ui.DclBindings;

public class RefreshButton extends TextButton {
    public RefreshButton(DclBindings fields) {
        super("↻");
        setDisable(false);
        setOnAction(event -> fields.getWindow().reload());
    }
}
