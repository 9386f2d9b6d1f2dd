/*
 * Makes an ASSIGN button. For an active controller it is disabled while the invalid-code binding
 * holds, and otherwise assigns the code and closes its stage. For anyone else it is always
 * disabled.
 */
package ui.buttons;

import aero.ivao.softdev.ivac.configuration.Configuration;

import ui.controls.TextButton;
import ui.sdd.assignssr.AssignSsrControls;

import javafx.stage.Stage;

public class AssignButton extends TextButton {

	public AssignButton(AssignSsrControls fields) {
		super("ASSIGN");

		if (Configuration.isActiveController()) {
			disableProperty().bind(fields.invalidCodeBinding);
			setOnAction((evt) -> {
				fields.getWindow().assignCode();
				Stage stage = (Stage) getScene().getWindow();
				stage.close();
			});
		} else setDisable(true);
	}
}
