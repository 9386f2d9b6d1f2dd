/*
 * A label with the given text and 5 pixels of padding on every side.
 */
package ui.controls;

import javafx.geometry.Insets;
import javafx.scene.control.Label;

public class PaddedLabel extends Label {
	public PaddedLabel(String text) {
		super(text);
		setPadding(new Insets(5));
	}
}
