/*
 * Right-aligned row, 15 pixels apart with 5-pixel padding. ASSIGN is added first, so it sits to
 * the left of CANCEL.
 */
package ui.panels;

import ui.buttons.AssignButton;
import ui.buttons.CancelButton;
import ui.sdd.assignssr.AssignSsrControls;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.layout.HBox;

public class ButtonBar2 extends HBox {

	public ButtonBar2(AssignSsrControls fields) {
		setAlignment(Pos.CENTER_RIGHT);
		setSpacing(15);
		setPadding(new Insets(5, 5, 5, 5));
		getChildren().add(new AssignButton(fields));
		getChildren().add(new CancelButton());
	}
}
