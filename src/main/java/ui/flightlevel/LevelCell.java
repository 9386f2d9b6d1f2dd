package ui.flightlevel;

import javafx.geometry.Pos;
import javafx.scene.control.ListCell;

/**
 * Centres each level string in the picker.
 */
public class LevelCell extends ListCell<String> {

    public LevelCell() {
        setAlignment(Pos.CENTER);
    }

    public void updateCell(String item, boolean empty) {
        super.updateItem(item, empty);
        setText(item);
    }

    /**
     * Raw Object override forwarding to the typed update; items are assumed to be strings.
     */
    @Override
    public void updateItem(Object item, boolean empty) {
        updateCell((String)item, empty);
    }
}
