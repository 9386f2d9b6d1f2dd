/*
 * Bottom bar of the label fields window: a right-aligned row, spaced 10 pixels, holding the OK
 * button.
 */
package app.labelfields2;

import javafx.geometry.Pos;
import javafx.scene.layout.HBox;

class CloseButtonBar extends HBox {
    CloseButtonBar() {
        super(10);
        buildButtons();
        autosize();
    }

    private void buildButtons() {
        setAlignment(Pos.BASELINE_RIGHT);
        getChildren().add(new OkButton());
    }
}
