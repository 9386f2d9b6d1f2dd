/*
 * List cell that centres its content and shows each level string as its text.
 */
package ui.flightlevel;

import javafx.geometry.Pos;
import javafx.scene.control.ListCell;

public class LevelCell extends ListCell<String> {

    public LevelCell() {
        setAlignment(Pos.CENTER);
    }

    /**
     * updateItem forwards here, so the base update runs before the text is set.
     */
    public void updateCell(String item, boolean empty) {
        super.updateItem(item, empty);
        setText(item);
    }

    /**
     * Forwards to the typed update.
     */
    @Override
    public void updateItem(String item, boolean empty) {
        updateCell(item, empty);
    }
}
