/*
 * Root pane of the flight plan window: replaces its style classes with sdd-fpl-window, centers
 * every field row, and closes the owning window on Escape.
 */
package fpl.layout;

import fpl.window.FlightPlanFields;

import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;

public class EscapeClosingPane extends BorderPane {

    public EscapeClosingPane(FlightPlanFields fields) {
        getStyleClass().setAll("sdd-fpl-window");

        setCenter(new FieldRowsBox(fields));

        autosize();
        // Runs only for key presses that reach this pane, from a focused descendant or itself.
        setOnKeyPressed(event -> {
            if (event.getCode() == KeyCode.ESCAPE) {
                fields.getParent().close();
            }
        });

    }
}
