/*
 * Lists connected observers in a table of callsign, real name, rating and frequency, fed by an
 * ObserverListModel that an ObserverRefreshTask started in the constructor works on. onAtisChanged
 * builds a new root and table bound to the model's observer list and must run before addContent,
 * which needs root. Double-clicking a row opens a private text-out popup for the selected observer
 * in the CWP window's SDD pane. The table is held in a static field so getColumns can expose its
 * columns to the shared columns menu.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.ui.popup.textout.JalroViaTextOut;
import aero.ivao.softdev.ivac.ui.WindowManager;

import app.observers.ObserverColumns;
import app.observers.ObserverEntry;
import app.observers.ObserverListModel;
import app.observers.ObserverRefreshTask;
import app.menu.preset.SharedColumnsMenu;
import app.jalrovia.JalroVia;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.util.Callback;

public class ObserverWindow extends ActionWindow {

    /**
     * Created by onAtisChanged; null until it runs.
     */
    private StackPane root;

    /**
     * Static so getColumns can hand the column list to shared column menus; each new window
     * replaces it, so it reflects the latest window only.
     */
    private static ObserverTable table = new ObserverTable();

    /**
     * Shared by the refresh task and the table, which displays its observer list directly.
     */
    private ObserverListModel model = new ObserverListModel();

    public ObserverWindow() {
        super("OBSLIST", "OBSERVER LIST", 400D, 300D, "sdd-table-window");
        // The task gets the model before the table binds to the model's list.
        new ObserverRefreshTask(model).start("IvAc-OBSList");
        onAtisChanged();
        addContent(root);
    }

    protected void onAtisChanged() {
        root = new StackPane();
        root.setAlignment(Pos.TOP_LEFT);
        table = new ObserverTable();
        table.getStyleClass().add("sdd-table-list");
        // Only a double click opens the popup; single clicks just change the selection.
        table.setOnMouseClicked(given0 -> {
            if (((MouseEvent) given0).getClickCount() == 2) {
                bindLeftBorder();
            }
        });

        table.setItems(model.getObservers());
        root.getChildren().add(table);
    }

    /**
     * Does nothing when no row is selected.
     */
    private void bindLeftBorder() {
        final ObserverEntry obs = (ObserverEntry) table.getSelectionModel().getSelectedItem();
        if (obs != null) {
            // Private message addressed by callsign with no track attached; the pane is set before
            // build, and the popup is positioned before it is added.
            final JalroVia popup = new JalroViaTextOut(JalroViaTextOut.JalroViaTextOutType.PRIVATE, obs.getCallsign());
            popup.setTrack(null);
            popup.setSddPane(WindowManager.getInstance().getCwpWindow().getSddPane());
            popup.build();
            // Offsets the popup by half the pane's width and height.
            popup.setTranslateX(WindowManager.getInstance().getCwpWindow().getSddPane().getWidth() / 2.0);
            popup.setTranslateY(WindowManager.getInstance().getCwpWindow().getSddPane().getHeight() / 2.0);
            WindowManager.getInstance().getCwpWindow().getSddPane().addPopup(popup);
        }

    }

    @Override
    public MenuSddButton createVisibilityControl() {
        // The menu is given as a class together with this window.
        return new MenuSddButton(SharedColumnsMenu.class, ObserverWindow.this);
    }

    /**
     * Returns the columns of the most recently built table.
     */
    public static ObservableList<TableColumn<ObserverEntry, ?>> getColumns() {
        return table.getColumns();
    }

    private static class ObserverTable extends TableView<ObserverEntry> {

        /**
         * Raw column types; each factory below reads one ObserverEntry getter.
         */
        private TableColumn nameColumn = new TableColumn(ObserverColumns.NAME.getTitle());
        private TableColumn detailColumn = new TableColumn(ObserverColumns.DETAIL.getTitle());
        private TableColumn codeColumn = new TableColumn(ObserverColumns.CODE.getTitle());
        private TableColumn sizeColumn = new TableColumn(ObserverColumns.SIZE.getTitle());

        public ObserverTable() {
            getColumns().addAll(nameColumn, detailColumn, codeColumn, sizeColumn);

            // Each factory wraps the getter's value in a new unbound property, so a cell shows the
            // value read when the factory runs.
            nameColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObserverEntry, String>, ObservableValue>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObserverEntry, String> param) {
                    return new SimpleStringProperty(param.getValue().getCallsign());

                }
            });
            nameColumn.setPrefWidth(115);
            nameColumn.setMinWidth(100);

            detailColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObserverEntry, String>, ObservableValue>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObserverEntry, String> param) {
                    return new SimpleStringProperty(param.getValue().getRealName());

                }
            });
            detailColumn.setPrefWidth(189);
            // The CODE column shows the rating, and the SIZE column shows the frequency.
            codeColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObserverEntry, String>, ObservableValue>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObserverEntry, String> param) {
                    return new SimpleStringProperty(param.getValue().getRating());

                }
            });
            codeColumn.setPrefWidth(40);
            codeColumn.setMinWidth(40);
            sizeColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObserverEntry, String>, ObservableValue>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObserverEntry, String> param) {
                    return new SimpleStringProperty(param.getValue().getFreq());

                }
            });
            sizeColumn.setPrefWidth(65);
            sizeColumn.setMinWidth(65);
        }

    }

}
