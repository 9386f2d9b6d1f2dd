/*
 * Horizontal row, 10 apart, holding the shared next, cfl, asp, cwp, xfl, xcop, pel and copn
 * controls in that left-to-right order.
 */
package fpl.layout;

import fpl.window.FlightPlanFields;

import javafx.scene.layout.HBox;

public class ExtraRow extends HBox {

    public ExtraRow(FlightPlanFields fields) {
        setSpacing(10);
        getChildren().add(fields.next);
        getChildren().add(fields.cfl);
        getChildren().add(fields.asp);
        getChildren().add(fields.cwp);
        getChildren().add(fields.xfl);
        getChildren().add(fields.xcop);
        getChildren().add(fields.pel);
        getChildren().add(fields.copn);
    }
}
