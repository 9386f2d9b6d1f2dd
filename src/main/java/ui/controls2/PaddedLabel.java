/*
 * Label with padding 5 when built with text; the no-argument constructor adds no padding, and
 * setValue only replaces the text.
 */
package ui.controls2;

import javafx.geometry.Insets;
import javafx.scene.control.Label;

public class PaddedLabel extends Label {

    public PaddedLabel(String text) {
        super(text);
        this.setPadding(new Insets(5));
    }

    public PaddedLabel() {
        super();
    }

    public void setValue(String value) {
        setText(value);
    }
}
