/*
 * Non-editable ComboBox with padding 5 on every side.
 */
package ui.controls2;

import javafx.geometry.Insets;
import javafx.scene.control.ComboBox;

public class PaddedComboBox extends ComboBox {

    public PaddedComboBox() {
        setPadding(new Insets(5));
        setEditable(false);
    }
}
