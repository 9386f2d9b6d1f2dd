/*
 * Makes a CANCEL button that closes its stage; as the cancel button it also fires on Escape.
 */
package ui.buttons;

import ui.controls.TextButton;

import javafx.stage.Stage;

public class CancelButton extends TextButton {
	public CancelButton() {
		super("CANCEL");
		setCancelButton(true);
		setOnAction((evt) -> {
			Stage stage = (Stage)getScene().getWindow();
			stage.close();
		});
	}
}
