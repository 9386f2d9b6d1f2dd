/*
 * Holds the route control as its center, with padding 3 on each side.
 */
package fpl.layout;

import fpl.window.FlightPlanFields;

import javafx.geometry.Insets;
import javafx.scene.layout.BorderPane;

public class RoutePane extends BorderPane {

    public RoutePane(FlightPlanFields fields) {
        setPadding(new Insets(3, 3, 3, 3));
        setCenter(fields.route);
    }
}
