/*
 * Non-editable text field with padding 5, a preferred width of charWidth columns, and a cap of
 * maxChars characters.
 */
package ui.controls2;

import javafx.geometry.Insets;
import javafx.scene.control.TextField;

public class LimitedTextField extends TextField {

    public LimitedTextField(int charWidth, int maxChars) {
        setPadding(new Insets(5));
        setEditable(false);
        setPrefColumnCount(charWidth);
        // revert any change that would exceed maxChars
        textProperty().addListener((observable, oldValue, newValue) -> {
            // With maxChars 4, text going from ABC to ABCDE is set back to ABC; the listener fires
            // again, sees length 3, and stops.
            if (newValue.length() > maxChars) {
                setText(oldValue);
            }
        });
    }

    public void setValue(String value) {
        setText(value);
    }
}
