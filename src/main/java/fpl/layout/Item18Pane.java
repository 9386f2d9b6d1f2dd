/*
 * Holds the item18 control as its center, with padding 3 on each side.
 */
package fpl.layout;

import fpl.window.FlightPlanFields;

import javafx.geometry.Insets;
import javafx.scene.layout.BorderPane;

public class Item18Pane extends BorderPane {

    public Item18Pane(FlightPlanFields fields) {
        setPadding(new Insets(3, 3, 3, 3));
        setCenter(fields.item18);
    }
}
