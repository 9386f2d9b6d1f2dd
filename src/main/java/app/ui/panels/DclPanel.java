/*
 * Puts the form grid in the centre above the button row, both built from one DclBindings and
 * styled as sdd-dcl-window.
 */
package app.ui.panels;

import app.dcl.ui.DclBindings;

import javafx.scene.layout.BorderPane;

public class DclPanel extends BorderPane {
    public DclPanel(DclBindings fields) {
        getStyleClass().setAll("sdd-dcl-window");

        setCenter(new FormGrid(fields));
        setBottom(new ButtonRow(fields));
        autosize();
    }
}
