/*
 * One page of FieldButtons for a track label type; the page starts hidden. buildRows walks the
 * type's label layout line by line. For each line it makes one padded HBox holding a button for
 * every field, and stacks these rows vertically in layout order.
 */
package app.labelfields2;

import aero.ivao.softdev.ivac.tracklabel.TrackLabelType;
import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;

import R.LabelLine;

import javafx.geometry.Insets;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

class LabelTypePage extends VBox {
    private TrackLabelType labelType;

    LabelTypePage(TrackLabelType type) {
        labelType = type;
        hide();
        buildRows();
    }

    private void hide() {
        setVisible(false);
    }

    TrackLabelType getLabelType() {
        return labelType;
    }

    private void buildRows() {
        for (LabelLine line: labelType.getLabelLayout().getLines()) {
            HBox container = new HBox();
            container.setPadding(new Insets(5));
            container.setSpacing(5);
            // An unbounded maximum size lets the row grow to fill the page.
            container.setMaxWidth(Double.MAX_VALUE);
            container.setMaxHeight(Double.MAX_VALUE);
            for (TrackLabelField field: line.getFields()) {
                FieldButton button = new FieldButton(field);
                container.getChildren().add(button);
            }
            getChildren().add(container);
        }
    }
}
