/*
 * Non-editable text area with padding 5 and a preferred width of charWidth columns; setValue
 * replaces all its text.
 */
package ui.controls2;

import javafx.geometry.Insets;
import javafx.scene.control.TextArea;

public class ReadOnlyTextArea extends TextArea {

    public ReadOnlyTextArea(int charWidth, int maxChars) {
        setPadding(new Insets(5));
        setEditable(false);
        setPrefColumnCount(charWidth);
    }

    public void setValue(String value) {
        setText(value);
    }
}
