/*
 * Menu of checkable items that show and hide the columns of the ObserverWindow table, one item per
 * column. The list comes from a static accessor, and a list listener rebuilds all items when
 * columns are added, removed or reordered. Visibility changes made elsewhere do not update the
 * checks.
 */
package app.menu.preset;

import app.menu.AppContextMenu;
import app.menu.item.CheckableMenuItem;
import app.observers.ObserverEntry;

import aero.ivao.softdev.ivac.ui.sddwindows.ObserverWindow;

import java.util.Optional;

import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.TableColumn;

public class SharedColumnsMenu extends AppContextMenu {

    private ObservableList<TableColumn<ObserverEntry, ?>> columns;


    public SharedColumnsMenu() {

        columns = ObserverWindow.getColumns();
        columns.addListener((ListChangeListener.Change<? extends TableColumn<ObserverEntry, ?>> c) -> rebuild());
        rebuild();
    }

    private void rebuild() {
        getItems().clear();

        setPrefWidth(100);

        if (columns == null)
            return;

        columns.forEach(column -> {

            CheckableMenuItem item = new CheckableMenuItem(column.getText(), column.visibleProperty().get(), this);
            // Replaces the default toggle, so the check flips only after a column matching the
            // label is found and its visibility is flipped.
            item.onActionProperty().set((EventHandler<ActionEvent>) event -> {

                CheckableMenuItem source = (CheckableMenuItem) event.getSource();

                // The first title match, ignoring case, wins, so columns that differ only in case
                // all map to the first one.
                Optional<TableColumn<ObserverEntry, ?>> columnOptional = columns.stream()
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
