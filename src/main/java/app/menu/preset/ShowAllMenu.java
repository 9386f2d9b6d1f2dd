/*
 * Single-item menu whose ALL check starts as the inverse of EvvoLiaWindow.filterActive; a click
 * flips the check and asks the window to reapply its filter.
 */
package app.menu.preset;

import app.menu.AppContextMenu;
import app.menu.item.CheckableMenuItem;

import aero.ivao.softdev.ivac.ui.sddwindows.EvvoLiaWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class ShowAllMenu extends AppContextMenu {

    public ShowAllMenu() {
        buildItems();
    }

    private void buildItems() {
        getItems().clear();
        setPrefWidth(100);

        CheckableMenuItem nearby = new CheckableMenuItem("ALL", !EvvoLiaWindow.filterActive.get(), this);
        nearby.onActionProperty().set((EventHandler<ActionEvent>) event -> {
            CheckableMenuItem item = (CheckableMenuItem) event.getSource();
            // Only the item's check is flipped here; this menu never writes filterActive itself.
            item.toggle();

            EvvoLiaWindow.getInstance().applyFilter();
        });
        getItems().add(nearby);
    }
}
