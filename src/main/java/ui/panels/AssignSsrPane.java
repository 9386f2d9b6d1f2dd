/*
 * Places the field grid in the centre and the button bar below, both built from one shared
 * controls object.
 */
package ui.panels;

import ui.sdd.assignssr.AssignSsrControls;

import javafx.scene.layout.BorderPane;

public class AssignSsrPane extends BorderPane {
	public AssignSsrPane(AssignSsrControls fields) {
		super();

		this.getStyleClass().setAll("sdd-assr-window");

		setCenter(new FieldGrid(fields));
		setBottom(new ButtonBar2(fields));
		autosize();
	}
}
