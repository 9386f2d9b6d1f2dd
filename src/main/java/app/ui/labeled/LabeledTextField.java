/*
 * Stacks a caption label over a text field in a vertical box and passes text reads and writes
 * straight to the field. The second constructor also sizes the field by a column count.
 */
package app.ui.labeled;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * A caption above a text field.
 */
public class LabeledTextField extends VBox {
    private final Label captionLabel;
    private final TextField control = new TextField();

    public LabeledTextField(String caption) {
        captionLabel = new Label(caption);
        getChildren().addAll(captionLabel, control);
    }

    public LabeledTextField(String caption, int columns) {
        // Chained first, so the caption and the field are already in the box before the field is
        // sized.
        this(caption);
        control.setPrefColumnCount(columns);
        // Sets the minimum width to the preferred width, so a crowded parent cannot shrink the
        // field below the requested column count.
        control.setMinWidth(Region.USE_PREF_SIZE);
    }

    public TextField getControl() {
        return control;
    }

    public Label getCaptionLabel() {
        return captionLabel;
    }

    public String getText() {
        return control.getText();
    }

    public void setText(String text) {
        control.setText(text);
    }
}
