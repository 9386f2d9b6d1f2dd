/*
 * A combo box with 5-pixel padding that cannot be typed into.
 */
package ui.controls;

import javafx.geometry.Insets;
import javafx.scene.control.ComboBox;

public class NonEditableComboBox extends ComboBox {
	public NonEditableComboBox() {
		setPadding(new Insets(5));
		setEditable(false);
	}
}
