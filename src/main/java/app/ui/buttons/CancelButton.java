/*
 * Closes the window that holds this button when it is clicked. Because it is flagged as the cancel
 * button, Escape in its scene fires it too.
 */
package app.ui.buttons;

import ui.controls2.TextButton;

import javafx.stage.Stage;

public class CancelButton extends TextButton {
    public CancelButton() {
        super("CANCEL");
        setCancelButton(true);
        setOnAction(event -> {
            Stage stage = (Stage) getScene().getWindow();
            stage.close();
        });
    }
}
