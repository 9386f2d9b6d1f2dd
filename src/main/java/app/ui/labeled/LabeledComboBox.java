package app.ui.labeled;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * A caption above a combo box that is wide enough for the given number of characters.
 */
public class LabeledComboBox<T> extends VBox {
    private final ComboBox<T> control = new ComboBox<>();

    public LabeledComboBox(String caption, int columns) {
        // Three extra character widths beyond the columns, so 10 columns give 9 * 13 = 117 pixels.
        control.setPrefWidth(LabeledLabel.CHAR_WIDTH * (columns + 3));
        // The minimum follows the preferred width, so a crowded row cannot shrink the box.
        control.setMinWidth(Region.USE_PREF_SIZE);
        getChildren().addAll(new Label(caption), control);
    }

    public ComboBox<T> getControl() {
        return control;
    }
}
