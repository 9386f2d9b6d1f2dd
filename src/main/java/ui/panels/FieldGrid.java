/*
 * Lays out a single grid row for choosing an SSR code: a label, the code input, a refresh button
 * and the block list. The label comes from a fresh AssignSsrState. The input and the list are the
 * shared AssignSsrControls nodes, so the selector and buttons act on the same controls.
 */
package ui.panels;

import ui.buttons.RefreshButton;
import ui.sdd.assignssr.AssignSsrControls;
import ui.sdd.assignssr.AssignSsrState;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.layout.GridPane;

public class FieldGrid extends GridPane {
	public FieldGrid(AssignSsrControls fields) {
		setPadding(new Insets(20, 0, 20, 20));
		setHgap(10);
		setVgap(8);

		HPos alignLabel = HPos.LEFT;
		HPos alignField = HPos.LEFT;

		AssignSsrState labels = new AssignSsrState();
		RefreshButton refresh = new RefreshButton(fields);


		int row = 0;
		setConstraints(labels.ssrSelection, 0, row, 1, 1, alignLabel, VPos.CENTER);
		setConstraints(fields.codeInput, 1, row, 1, 1, alignField, VPos.CENTER);
		setConstraints(refresh, 2, row, 1, 1, alignField, VPos.CENTER);
		// The block list spans four columns, 3 to 6, on row 0.
		setConstraints(fields.blockList, 3, row, 4, 1, alignField, VPos.CENTER);

		getChildren().addAll(
			labels.ssrSelection,
			fields.codeInput,
			refresh,
			fields.blockList
		);
	}
}
