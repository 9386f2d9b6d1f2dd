/*
 * Horizontal row, 10 apart, holding the shared assr, dstand, drwy, sid, star, arwy and astand
 * controls in that left-to-right order.
 */
package fpl.layout;

import fpl.window.FlightPlanFields;

import javafx.scene.layout.HBox;

public class ApronRow extends HBox {

    public ApronRow(FlightPlanFields fields) {
        setSpacing(10);
        getChildren().add(fields.assr);
        getChildren().add(fields.dstand);
        getChildren().add(fields.drwy);
        getChildren().add(fields.sid);
        getChildren().add(fields.star);
        getChildren().add(fields.arwy);
        getChildren().add(fields.astand);
    }
}
