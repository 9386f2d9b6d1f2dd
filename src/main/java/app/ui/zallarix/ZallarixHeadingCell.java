package app.ui.zallarix;

import javafx.geometry.Pos;
import javafx.scene.control.ListCell;

/**
 * Cell for the ZALLARIX heading/point list; shows each item as centered text.
 */
public class ZallarixHeadingCell extends ListCell<String> {
    public ZallarixHeadingCell() {
        setAlignment(Pos.CENTER);
    }

    /**
     * Calls super first so ListCell keeps its empty state before the text is set.
     */
    public void showItem(String item, boolean empty) {
        super.updateItem(item, empty);
        setText(item);
    }

    @Override
    public void updateItem(String item, boolean empty) {
        showItem(item, empty);
    }
}
