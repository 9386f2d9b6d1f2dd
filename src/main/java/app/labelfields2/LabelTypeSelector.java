/*
 * Vertical column of toggles, one per TrackLabelType, that also fills the given PagesPane with one
 * page per type. Because the toggles share a ToggleGroup, at most one is selected at a time.
 */
package app.labelfields2;

import aero.ivao.softdev.ivac.tracklabel.TrackLabelType;

import javafx.geometry.Insets;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.VBox;

class LabelTypeSelector extends VBox {
    private final ToggleGroup toggleGroup = new ToggleGroup();

    LabelTypeSelector(PagesPane pane) {
        configureLayout();
        addToggles(pane);
        autosize();
    }

    private void configureLayout() {
        setMaxHeight(Double.MIN_VALUE);
        setSpacing(5);
        setPadding(new Insets(5,5,5,5));
    }

    private void addToggles(PagesPane selectMainPane) {
        for (TrackLabelType label: TrackLabelType.values()) {
            LabelTypePage groupPane = selectMainPane.addPage(label);
            LabelTypeToggle button = new LabelTypeToggle(label, selectMainPane);
            button.setToggleGroup(toggleGroup);
            // Only the first page added starts visible, so only its toggle starts selected.
            button.setSelected(groupPane.isVisible());
            getChildren().add(button);
        }
    }
}
