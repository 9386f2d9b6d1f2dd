/*
 * OK button that closes the window holding it, reached through the button's scene.
 */
package app.labelfields2;

import javafx.scene.control.Button;
import javafx.stage.Stage;

class OkButton extends Button {
    OkButton() {
        super("OK");
        setOnAction(event -> closeWindow());
    }

    private void closeWindow() {
        ((Stage)getScene().getWindow()).close();
    }
}
