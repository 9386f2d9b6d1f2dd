/*
 * List cell that centres its text and shows each item string unchanged. An empty cell normally
 * receives a null item, which clears the text.
 */
package ui.speedentry;

import javafx.geometry.Pos;
import javafx.scene.control.ListCell;

public class ValueListCell extends ListCell<String> {

    public ValueListCell() {
        super();

        setAlignment(Pos.CENTER);
    }

    public void updateCell(String item, boolean empty) {
        super.updateItem(item, empty);
        setText(item);
    }

    @Override
    public void updateItem(String item, boolean empty) {
        updateCell(item, empty);
    }
}
