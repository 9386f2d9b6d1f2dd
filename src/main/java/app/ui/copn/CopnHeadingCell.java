/*
 * List cell that shows each string item as centred text.
 */
package app.ui.copn;

import javafx.geometry.Pos;
import javafx.scene.control.ListCell;

public class CopnHeadingCell extends ListCell<String> {
    public CopnHeadingCell() {
        setAlignment(Pos.CENTER);
    }

    public void showItem(String item, boolean empty) {
        super.updateItem(item, empty);
        // This also runs for empty cells, so a reused cell shows only the item passed now.
        setText(item);
    }

    @Override
    public void updateItem(String item, boolean empty) {
        showItem(item, empty);
    }
}
