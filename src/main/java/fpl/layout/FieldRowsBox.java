/*
 * Stacks seven rows top to bottom, all built from one FlightPlanFields; a JavaFX node has a single
 * parent, so each control may sit in only one row.
 */
package fpl.layout;

import fpl.window.FlightPlanFields;

import javafx.scene.layout.VBox;

public class FieldRowsBox extends VBox {

    public FieldRowsBox(FlightPlanFields fields) {
        getChildren().add(new IdentityRow(fields));
        getChildren().add(new DepartureRow(fields));
        getChildren().add(new RoutePane(fields));
        getChildren().add(new Item18Pane(fields));
        getChildren().add(new ExtraRow(fields));
        getChildren().add(new ApronRow(fields));
        getChildren().add(new PilotRow(fields));
    }
}
