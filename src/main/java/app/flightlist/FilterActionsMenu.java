/*
 * Provides the filter context menu for a FlightListWindow: "ADD" calls the window's initBorders
 * and "RESET" calls bindLeftBorder.
 */
package app.flightlist;

import app.menu.AppContextMenu;
import app.menu.item.CheckableMenuItem;

public class FilterActionsMenu extends AppContextMenu {

    public FilterActionsMenu(FlightListWindow window) {
        // The items are built once here, not on each show, because they do not depend on any
        // changing state.
        getItems().clear();
        setPrefWidth(100);
        CheckableMenuItem addFilter = new CheckableMenuItem("ADD", false, this);
        addFilter.setOnAction(event -> window.initBorders());

        CheckableMenuItem newFilter = new CheckableMenuItem("RESET", false, this);
        newFilter.setOnAction(event -> window.bindLeftBorder());
        getItems().addAll(addFilter, newFilter);
    }
}
