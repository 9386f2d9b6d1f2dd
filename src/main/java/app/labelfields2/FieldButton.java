/*
 * Button labelled with a track label field's id. Each click moves the field to its next state:
 * hidden, then unselected, then visible with unselected off, then hidden again. handleClick
 * changes the field's two flags, and updateStyle then sets a background colour for each state. The
 * button's colour therefore follows the field as it changes.
 */
package app.labelfields2;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;

import javafx.event.ActionEvent;
import javafx.scene.control.Button;

class FieldButton extends Button {
    private TrackLabelField field;

    FieldButton(TrackLabelField field) {
        super(field.getFieldId());
        this.field = field;
        configure();
    }

    private void configure() {
        updateStyle();
        setOnAction(event -> handleClick((ActionEvent)event));
    }

    private void updateStyle() {
        if (field.isHidden()) {
            setStyle("-fx-background-color: #222222");
        }
        else if (field.isUnselected()) {
            setStyle("-fx-background-color: #22682d");
        }
        else {
            setStyle("-fx-background-color: #828282");
        }
    }

    private void handleClick(ActionEvent event) {
        if (field.isHidden()) {
            field.setUnselected(true);
            field.setHidden(false);
        }
        else if (field.isUnselected()) {
            field.setUnselected(false);
            field.setHidden(false);
        }
        else {
            field.setUnselected(false);
            field.setHidden(true);
        }
        // Restyle after changing the flags; without this the colour would still show the previous
        // state.
        updateStyle();
    }
}
