package app.popup;

import javafx.geometry.Pos;
import javafx.scene.control.ListCell;

/**
 * Centered ListCell implementation.
 */
public class CenteredListCell extends ListCell<String> {
    /**
     * Create a new CenteredListCell with center alignment.
     */
    public CenteredListCell() {
        setAlignment(Pos.CENTER);
    }

    /**
     * Update the cell's text based on the item.
     *
     * @param item The cell's item.
     * @param empty Whether the cell is empty.
     */
    public void updateCellText(String item, boolean empty) {
        // The base updateItem must still be called, so the cell's empty and item state stay right
        // when cells are reused.
        super.updateItem(item, empty);
        // Empty cells get null text, which clears text left from a reused cell.
        setText(item);
    }

    /**
     * Update the cell for a new item.
     *
     * @param item The cell's item.
     * @param empty Whether the cell is empty.
     */
    @Override
    public void updateItem(String item, boolean empty) {
        updateCellText(item, empty);
    }
}
