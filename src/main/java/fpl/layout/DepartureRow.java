/*
 * Horizontal row, 10 apart, holding the shared adep, ades, tas, rfl, eobt, eet, altn1 and altn2
 * controls in that left-to-right order.
 */
package fpl.layout;

import fpl.window.FlightPlanFields;

import javafx.scene.layout.HBox;

public class DepartureRow extends HBox {

    public DepartureRow(FlightPlanFields fields) {
        setSpacing(10);
        getChildren().add(fields.adep);
        getChildren().add(fields.ades);
        getChildren().add(fields.tas);
        getChildren().add(fields.rfl);
        getChildren().add(fields.eobt);
        getChildren().add(fields.eet);
        getChildren().add(fields.altn1);
        getChildren().add(fields.altn2);
    }
}
