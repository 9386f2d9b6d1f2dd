package app.ui.labeled;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

/**
 * A caption that takes the room of the given number of characters, such as a row title.
 */
public class LabeledLabel extends VBox {
    /**
     * Pixels allowed per character, also used by LabeledComboBox, so 12 columns give 108.
     */
    static final double CHAR_WIDTH = 9;

    public LabeledLabel(String caption, int columns) {
        Label label = new Label(caption);
        // Only a minimum is set, so a longer caption can still grow wider.
        label.setMinWidth(CHAR_WIDTH * columns);
        getChildren().add(label);
    }
}
