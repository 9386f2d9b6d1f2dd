/*
 * A Button that shows the given text and adds no behaviour.
 */
package ui.controls;

import javafx.scene.control.Button;

public class TextButton extends Button {
	public TextButton(String text) {
		super(text);
	}
}
