/*
 * Stacks a caption label over a text area in a vertical box, and exposes the area through two
 * getters and a text setter.
 */
package app.ui.labeled;

import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;

/**
 * A caption above a text area.
 */
public class LabeledTextArea extends VBox {
    private final TextArea control = new TextArea();

    public LabeledTextArea(String caption) {
        getChildren().addAll(new Label(caption), control);
    }

    public TextArea getControl() {
        return control;
    }

    /**
     * Returns the same area as getControl.
     */
    public TextArea getTextArea() {
        return control;
    }

    public void setText(String text) {
        control.setText(text);
    }
}
