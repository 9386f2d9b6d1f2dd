/*
 * Lists ATC entries from EvvoLiaModel in a six-column table, filtered to nearby entries while the
 * shared filterActive flag is true. A double click on a row opens a private text-out popup
 * addressed to that entry's callsign, placed in the CWP window's SDD pane. The filtered list wraps
 * the model's entries, and bindBottomBorder switches its predicate between the nearby binding and
 * show-all. applyFilter flips the flag and reapplies that choice later on the FX thread. The
 * column and filter menu buttons are built from ColumnsMenu and ShowAllMenu with this window.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.ui.popup.textout.JalroViaTextOut;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.WindowManager;
import app.evvolia.AtcEntry;
import app.evvolia.EvvoLiaColumn;
import app.evvolia.EvvoLiaModel;
import app.menu.preset.ColumnsMenu;
import app.menu.preset.ShowAllMenu;

import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.ObjectBinding;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.geometry.Pos;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.util.Callback;

public class EvvoLiaWindow extends ActionWindow {

    private StackPane contentPane2;
    /**
     * Static, so every construction replaces the table used by openPopup and getColumns.
     */
    private static AtcTable table;
    private FilteredList<AtcEntry> filteredAtcs;
    /**
     * Shared by every instance and read by the predicate in filterBinding. It starts true, so the
     * list opens filtered to nearby entries.
     */
    public static BooleanProperty filterActive = new SimpleBooleanProperty(true);
    private ObjectBinding<Predicate<AtcEntry>> filterBinding;
    /**
     * Set by every constructor, so it refers to the most recently built window.
     */
    private static EvvoLiaWindow instance = null;

    public EvvoLiaWindow() {
        super("EVVOLIA", "ATC LIST", 500, 300, "sdd-table-window");
        instance = this;
        // Starts by passing every entry; bindBottomBorder, run from initBorders, then sets the
        // real predicate.
        filteredAtcs = new FilteredList<>(EvvoLiaModel.getInstance().getEntries(), p -> true);
        // The binding has no dependencies, so it is computed once. It holds a predicate that reads
        // filterActive on each test: with the flag false every entry passes, and with it true only
        // entries whose isNearby is true pass.
        filterBinding = Bindings.createObjectBinding(() -> entry -> !filterActive.get() || entry.isNearby(), new Observable[0]);

        // Must follow the two assignments above, because initBorders binds the predicate and sets
        // the table items from them.
        initBorders();
        addContent(contentPane2);
    }

    /**
     * Builds a window on first use. The constructor stores itself in instance, so the new object
     * is what gets returned.
     */
    public static EvvoLiaWindow getInstance() {
        if (instance == null) {
            new EvvoLiaWindow();
        }
        return instance;
    }

    protected void initBorders() {
        contentPane2 = new StackPane();
        contentPane2.setAlignment(Pos.TOP_LEFT);
        table = new AtcTable();
        table.getStyleClass().add("sdd-table-list");
        table.setOnMouseClicked((MouseEvent event) -> {
            // Only a double click opens the popup; a single click just selects the row.
            if (event.getClickCount() == 2) {
                openPopup();
            }
        });

        bindBottomBorder();

        table.setItems(filteredAtcs);
        contentPane2.getChildren().add(table);
    }

    @Override
    public MenuSddButton createVisibilityControl() {
        return new MenuSddButton(ColumnsMenu.class, this);
    }

    @Override
    public MenuSddButton createFilterControl() {
        return new MenuSddButton(ShowAllMenu.class, this);
    }

    private void openPopup() {
        // Null when no row is selected, in which case no popup opens.
        AtcEntry atc = (AtcEntry) table.getSelectionModel().getSelectedItem();
        if (atc != null) {
            JalroViaTextOut popup = new JalroViaTextOut(JalroViaTextOut.JalroViaTextOutType.PRIVATE, atc.getCallsign());

            popup.setTrack((Track) null);
            popup.setSddPane(WindowManager.getInstance().getCwpWindow().getSddPane());
            popup.build();
            // Translates the popup by half the pane's width and height, which puts its top-left
            // corner at the pane's centre.
            popup.setTranslateX(WindowManager.getInstance().getCwpWindow().getSddPane().getWidth() / 2.0D);
            popup.setTranslateY(WindowManager.getInstance().getCwpWindow().getSddPane().getHeight() / 2.0D);
            WindowManager.getInstance().getCwpWindow().getSddPane().addChild(popup);
            // Focus is requested on a later FX pulse and onOpen runs on a pulse after that, so the
            // popup opens only once the CWP window has focus.
            Platform.runLater(() -> {
                WindowManager.getInstance().getCwpWindow().requestFocus();
                Platform.runLater(popup::onOpen);
            });
        }
    }

    public ObservableList<TableColumn<AtcEntry, ?>> getColumns() {
        return table.getColumns();
    }

    /**
     * Toggles the flag and returns the new state. For example, true becomes false, and the list
     * shows all entries once the queued bindBottomBorder runs.
     */
    public boolean applyFilter() {
        filterActive.setValue(!filterActive.get());
        Platform.runLater(this::bindBottomBorder);
        return filterActive.get();
    }

    // Applies the nearby filter while it is active, otherwise shows every entry
    private void bindBottomBorder() {
        if (filterActive.get()) {
            // A bound predicate cannot be set directly, which is why the other branch unbinds
            // before setting show-all.
            filteredAtcs.predicateProperty().bind(filterBinding);
        } else {
            filteredAtcs.predicateProperty().unbind();
            filteredAtcs.setPredicate(item -> true);
        }
    }

    /**
     * Each column wraps one AtcEntry getter value in a new string property, so a cell holds a
     * snapshot rather than a live link. Sorting is turned off on every column. Several getters
     * differ from their titles; for example, the frequency column shows getSiShort and the state
     * column shows getFrequency.
     */
    private class AtcTable extends TableView<AtcEntry> {
        private TableColumn callsignColumn = new TableColumn(EvvoLiaColumn.CALLSIGN.getTitle());
        private TableColumn frequencyColumn = new TableColumn(EvvoLiaColumn.FREQUENCY.getTitle());
        private TableColumn nameColumn = new TableColumn(EvvoLiaColumn.NAME.getTitle());
        private TableColumn suffixColumn = new TableColumn(EvvoLiaColumn.SUFFIX.getTitle());
        private TableColumn stateColumn = new TableColumn(EvvoLiaColumn.STATE.getTitle());
        private TableColumn remarksColumn = new TableColumn(EvvoLiaColumn.REMARKS.getTitle());

        public AtcTable() {
            this.getColumns().addAll(new TableColumn[]{this.callsignColumn, this.frequencyColumn, this.nameColumn, this.suffixColumn, this.stateColumn, this.remarksColumn});
            this.callsignColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AtcEntry, String>, ObservableValue>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<AtcEntry, String> param) {
                    return new SimpleStringProperty(((AtcEntry) param.getValue()).getSi());
                }
            });
            this.callsignColumn.setPrefWidth(115.0D);
            this.callsignColumn.setMinWidth(100.0D);
            this.callsignColumn.setSortable(false);
            this.frequencyColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AtcEntry, String>, ObservableValue>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<AtcEntry, String> param) {
                    return new SimpleStringProperty(((AtcEntry) param.getValue()).getSiShort());
                }
            });
            this.frequencyColumn.setPrefWidth(75.0D);
            this.frequencyColumn.setMinWidth(75.0D);
            this.frequencyColumn.setSortable(false);
            this.nameColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AtcEntry, String>, ObservableValue>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<AtcEntry, String> param) {
                    return new SimpleStringProperty(((AtcEntry) param.getValue()).getRealName());
                }
            });
            this.nameColumn.setPrefWidth(189.0D);
            this.nameColumn.setSortable(false);
            this.suffixColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AtcEntry, String>, ObservableValue>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<AtcEntry, String> param) {
                    return new SimpleStringProperty(((AtcEntry) param.getValue()).getRating());
                }
            });
            this.suffixColumn.setPrefWidth(40.0D);
            this.suffixColumn.setMinWidth(40.0D);
            this.suffixColumn.setSortable(false);
            this.stateColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AtcEntry, String>, ObservableValue>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<AtcEntry, String> param) {
                    return new SimpleStringProperty(((AtcEntry) param.getValue()).getFrequency());
                }
            });
            this.stateColumn.setPrefWidth(65.0D);
            this.stateColumn.setMinWidth(65.0D);
            this.stateColumn.setSortable(false);
            this.remarksColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AtcEntry, String>, ObservableValue>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<AtcEntry, String> param) {
                    return new SimpleStringProperty(((AtcEntry) param.getValue()).getRadio());
                }
            });
            this.remarksColumn.setPrefWidth(189.0D);
            this.remarksColumn.setSortable(false);
        }
    }
}
