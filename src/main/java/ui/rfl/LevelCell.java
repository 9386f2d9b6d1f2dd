/*
 * List cell that shows one level string, centred.
 */
package ui.rfl;

import javafx.geometry.Pos;
import javafx.scene.control.ListCell;

public class LevelCell extends ListCell<String>
{
    public LevelCell()
    {
        setAlignment(Pos.CENTER);
    }
    @Override
    public void updateItem(String item, boolean empty)
    {
        showItem(item, empty);
    }

    public void showItem(String item, boolean empty)
    {
        // Calling super first keeps the cell's empty state correct, and setText(item) clears stale
        // text when a reused cell receives null.
        super.updateItem(item, empty);
        setText(item);
    }
}
