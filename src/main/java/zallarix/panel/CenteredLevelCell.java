package zallarix.panel;

import javafx.geometry.Pos;
import javafx.scene.control.ListCell;

/**
 * A JavaFX {@link ListCell} that centers its text.
 */
public class CenteredLevelCell extends ListCell<String> {
    /** Constructs a cell aligned to the center. */
    public CenteredLevelCell() {
        // Centering is set once here and applies to every item shown in this cell.
        setAlignment(Pos.CENTER);
    }

    /**
     * Sets the text for this cell explicitly.
     *
     * @param item the item to show, or {@code null}
     * @param empty whether the cell is empty
     */
    public void setItemText(String item, boolean empty) {
        // The updateItem override sends its calls here, so this must call super.updateItem and not
        // updateItem, or it would recurse without end.
        super.updateItem(item, empty);
        // A null item sets no text, which leaves empty cells blank.
        setText(item);
    }

    /** Updates the cell content by showing the item as text. */
    @Override
    public void updateItem(String item, boolean empty) {
        setItemText(item, empty);
    }
}
