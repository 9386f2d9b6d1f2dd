/*
 * Menu of checkable items, one per column of the EvvoLiaWindow table, that show and hide those
 * columns. The column list is fetched once from the window singleton, and a list listener rebuilds
 * every item when columns are added, removed or reordered.
 */
package app.menu.preset;

import app.evvolia.AtcEntry;
import app.menu.AppContextMenu;
import app.menu.item.CheckableMenuItem;

import aero.ivao.softdev.ivac.ui.sddwindows.EvvoLiaWindow;

import java.util.Optional;

import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.TableColumn;

public class ColumnsMenu extends AppContextMenu {

    private ObservableList<TableColumn<AtcEntry, ?>> columns;


    public ColumnsMenu() {
        // Runs during MenuFactory's static initialisation, so the window instance must exist by
        // then.
        columns = EvvoLiaWindow.getInstance().getColumns();
        columns.addListener((ListChangeListener.Change<? extends TableColumn<AtcEntry, ?>> c) -> rebuild());
        rebuild();
    }

    private void rebuild() {
        getItems().clear();

        setPrefWidth(100);

        if (columns == null)
            return;

        columns.forEach(column -> {

            CheckableMenuItem item = new CheckableMenuItem(column.getText(), column.visibleProperty().get(), this);
            // Replaces the item's default toggle, so toggle runs once here and only after a
            // matching column is found.
            item.onActionProperty().set((EventHandler<ActionEvent>) event -> {

                CheckableMenuItem source = (CheckableMenuItem) event.getSource();

                // Matches by title, ignoring case, and takes the first hit; columns titled "Name"
                // and "NAME" would both drive the first one.
                Optional<TableColumn<AtcEntry, ?>> columnOptional = columns.stream()
                        .filter(c -> c.getText().equalsIgnoreCase(source.getLabel().textProperty().get()))
                        .findFirst();

                if (columnOptional.isPresent()) {
                    columnOptional.get().visibleProperty().set(!columnOptional.get().visibleProperty().get());
                    source.toggle();
                }
            });

            getItems().add(item);
        });
    }
}
