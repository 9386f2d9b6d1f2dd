/*
 * Toggle for one label type; pressing it shows that type's page in the PagesPane.
 */
package app.labelfields2;

import aero.ivao.softdev.ivac.tracklabel.TrackLabelType;

import javafx.event.ActionEvent;
import javafx.scene.control.ToggleButton;

class LabelTypeToggle extends ToggleButton {
    private TrackLabelType type;
    private PagesPane pane;

    LabelTypeToggle(TrackLabelType type, PagesPane pane) {
        this.type = type;
        this.pane = pane;
        configure();
        updateText();
    }

    private void configure() {
        setMaxWidth(Double.MAX_VALUE);
        setOnAction(event -> handleSelect((ActionEvent) event));
    }

    private void updateText() {
        setText(type.getLabelGroup() + " " + type.getLabelType());
    }

    private void handleSelect(ActionEvent event) {
        pane.showPage(type);
        // Select again after the action: in a ToggleGroup, pressing the selected toggle would
        // deselect it, leaving no toggle marked while its page stays shown.
        setSelected(true);
    }
}
