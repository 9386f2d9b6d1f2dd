/*
 * Makes a ↻ button that asks the assign-SSR window for a fresh code on each press.
 */
package ui.buttons;

import ui.controls.TextButton;
import ui.sdd.assignssr.AssignSsrControls;

public class RefreshButton extends TextButton {

	public RefreshButton(AssignSsrControls fields) {
		super("↻");
		setDisable(false);
		setOnAction((evt) -> {
			fields.getWindow().refreshCode();
		});
	}
}
