/*
 * Provides the context menu that shows or hides the flight list table's columns. Each time the
 * menu opens it rebuilds its items from the live column list of the owning FlightListWindow. Each
 * item shows the column's header and current visibility, and clicking it flips that column's
 * visibility together with the item's check mark.
 */
package app.flightlist;

import aero.ivao.softdev.ivac.database.ops.FlightPlans;

import app.menu.AppContextMenu;
import app.menu.item.CheckableMenuItem;

import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.stage.Window;

public class ColumnVisibilityMenu extends AppContextMenu {

    private FlightListWindow window;

    public ColumnVisibilityMenu(FlightListWindow window) {
        this.window = window;
    }

    @Override
    public void show(Window owner) {
        // The items are cleared before each rebuild so that repeated openings do not add duplicate
        // entries, and so that visibility is read fresh from the columns each time.
        getItems().clear();
        setPrefWidth(100);

        // This is the table's live column list, so a visibility change made here takes effect on
        // the table directly.
        ObservableList<TableColumn<FlightPlans, ?>> columns = window.bindBottomLeftBorder();

        columns.forEach(flightPlansTableColumn -> {
            CheckableMenuItem item = new CheckableMenuItem(flightPlansTableColumn.getText(), flightPlansTableColumn.isVisible(), this);

            // The column and the check mark are flipped together so that the menu keeps matching
            // the column's state until the next rebuild.
            item.setOnAction(event -> {
                flightPlansTableColumn.setVisible(!flightPlansTableColumn.isVisible());
                item.toggle();
            });

            getItems().add(item);
        });

        super.show(owner);
    }
}
