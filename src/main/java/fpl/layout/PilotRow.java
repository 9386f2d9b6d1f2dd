/*
 * Horizontal row with the vid, name, voice and si controls, spaced 10 apart, left to right.
 */
package fpl.layout;

import fpl.window.FlightPlanFields;

import javafx.scene.layout.HBox;

public class PilotRow extends HBox {

    public PilotRow(FlightPlanFields fields) {
        setSpacing(10);
        getChildren().add(fields.vid);
        getChildren().add(fields.name);
        getChildren().add(fields.voice);
        getChildren().add(fields.si);
    }
}
