/*
 * A right-aligned row that builds the dialog's five buttons from one shared DclBindings. The
 * buttons are spaced 15 apart, and the row has 5 of padding on each side.
 */
package app.ui.panels;

import app.ui.buttons.CancelButton;
import app.ui.buttons.ClearSidButton;
import app.ui.buttons.FplButton;
import app.ui.buttons.SendDclButton;
import app.ui.buttons.VoiceButton;
import app.dcl.ui.DclBindings;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.layout.HBox;

public class ButtonRow extends HBox {
    public ButtonRow(DclBindings fields) {
        setAlignment(Pos.CENTER_RIGHT);
        setSpacing(15);
        setPadding(new Insets(5, 5, 5, 5));

        // Children are laid out left to right in the order they are added, so VOICE comes first
        // and CANCEL sits rightmost.
        getChildren().add(new VoiceButton(fields));
        getChildren().add(new SendDclButton(fields));
        getChildren().add(new FplButton(fields));
        getChildren().add(new ClearSidButton(fields));
        getChildren().add(new CancelButton());
    }
}
