/*
 * Horizontal row, 10 apart, holding the shared callsign, frule, ftype, nr, actyp, wtc, equipment
 * and sur controls in that left-to-right order.
 */
package fpl.layout;

import fpl.window.FlightPlanFields;

import javafx.scene.layout.HBox;

public class IdentityRow extends HBox {

    public IdentityRow(FlightPlanFields fields) {
        setSpacing(10);
        getChildren().add(fields.callsign);
        getChildren().add(fields.frule);
        getChildren().add(fields.ftype);
        getChildren().add(fields.nr);
        getChildren().add(fields.actyp);
        getChildren().add(fields.wtc);
        getChildren().add(fields.equipment);
        getChildren().add(fields.sur);
    }
}
