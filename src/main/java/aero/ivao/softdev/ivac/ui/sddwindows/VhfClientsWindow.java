/*
 * Lists the users of the configured voice channel in a table, marks who is speaking, and lets the
 * selected user be kicked from a context menu. Rows are built from the TeamSpeak bookkeeper's user
 * map for that channel and kept in step by a map listener. Their speaking flags are recomputed
 * from VhfManager's speaking list. The title bar count follows the size of the rows list.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.voice.VhfManager;

import app.menu.AppContextMenu;
import app.menu.item.PopupButtonItem;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;

import lombok.val;

public class VhfClientsWindow extends SddWindow {
    private BorderPane pane = new BorderPane();
    private final ObservableList<ClientRow> clients = FXCollections.observableArrayList();

    /**
     * One table row: the callsign and whether it is in the speaking list, both held as properties
     * the cells bind to.
     */
    private class ClientRow {
        SimpleStringProperty callsign = new SimpleStringProperty();
        SimpleBooleanProperty speaking = new SimpleBooleanProperty();

        public ClientRow(String callsign) {
            this.callsign.set(callsign);
        }
    }

    private final TableView<ClientRow> table;

    public VhfClientsWindow() {
        super("VHFCLIENTS", "VHF CLIENTS", 200, 300, "sdd-table-window");

        setResizable(false);
        bindTitleBarAction();

        val btk = VhfManager.INSTANCE.getClient().getTeamspeakClient().getBookkeeper();
        // The channel's users map, keyed by an Integer with the callsign as its value, is both the
        // initial source of rows and the map observed for changes.
        Integer channelId = btk.getChannelId(Configuration.VOICE_CHANNEL);

        val users = btk.getChannelUsers().get(channelId);

        // Init client list
        users.forEach((k, v) -> clients.add(new ClientRow(v)));

        // Listen to client add/remove
        users.addListener((MapChangeListener<Integer, String>) change -> {
            // A replaced value reports both added and removed; such changes leave the rows as they
            // are.
            if (change.wasAdded() == change.wasRemoved()) return;
            if (change.wasRemoved()) {
                clients.removeIf(row -> row.callsign.get() == change.getValueRemoved());
            } else {
                clients.add(new ClientRow(change.getValueAdded()));
            }
        });

        // Attach speaker status to clients
        VhfManager.INSTANCE.speakingClients.addListener((ListChangeListener<? super String>) change -> {
            // Each change recomputes every row's flag from the whole speaking list, not just from
            // the changed entries.
            clients.forEach(g -> g.speaking.set(change.getList().contains(g.callsign.get())));
        });

        // The title shows the row count, for example "VHF CLIENTS (3)"; the listener below keeps
        // it current through runLater.
        setTitleBarText(String.format("%s (%s)", "VHF CLIENTS", clients.size()));

        clients.addListener((ListChangeListener<? super ClientRow>) change -> {
            Platform.runLater(() -> setTitleBarText(String.format("%s (%s)", "VHF CLIENTS", change.getList().size())));
        });

        table = new TableView<>(clients);

        // Columns and the context menu are built here, once.
        onAtisChanged();

        addContent(pane);
    }

    protected void onAtisChanged() {
        // Table view
        {
            table.getStyleClass().add("hide-header");
            table.setEditable(false);

            TableColumn<ClientRow, String> callsign = new TableColumn<>("Callsign");
            callsign.setMaxWidth(150);
            callsign.setPrefWidth(150);
            callsign.setCellValueFactory(param -> {
                // Returning the property itself lets the cell follow later changes to the
                // callsign.
                if (param.getValue() == null || param.getValue().callsign == null) return null;
                return param.getValue().callsign;
            });
            callsign.setCellFactory(param -> new TableCell<>() {
                @Override
                protected void updateItem(String item, boolean empty) {
                    setCallsignText(item, empty);
                }

                private void setCallsignText(String item, boolean empty) {
                    super.updateItem(item, empty);
                    // Empty or reused cells are cleared, so stale callsigns don't stay visible.
                    if (empty || item == null) {
                        setText(null);
                    } else {
                        setText(item);
                    }
                }
            });

            TableColumn<ClientRow, Boolean> speaking = new TableColumn<>("Speaking");
            speaking.setMinWidth(40);
            speaking.setMaxWidth(40);
            speaking.setCellValueFactory(param -> {
                if (param.getValue() == null) return null;
                return param.getValue().speaking;
            });
            speaking.setCellFactory(param -> new TableCell<>() {
                @Override
                protected void updateItem(Boolean item, boolean empty) {
                    setSpeakingStyle(item, empty);
                }

                private void setSpeakingStyle(Boolean item, boolean empty) {
                    super.updateItem(item, empty);
                    // Speaking rows get a green background; all others have the inline style
                    // cleared.
                    setStyle(empty || item == null || !item ? "" : "-fx-background-color: #41a237");
                }
            });

            table.getColumns().add(callsign);
            table.getColumns().add(speaking);

            // One context menu serves the whole table and acts on the selected row.
            table.setContextMenu(bindTitleBarMouse());
        }

        pane.getStyleClass().add("sdd-table-list");

        pane.setCenter(table);

        pane.autosize();
        sizeToScene();
    }

    @Override
    protected void bindTitleBarAction() {
        // Closing asks WindowManager to close this window by its id.
        titleBar.setCloseBehavior(() -> WindowManager.getInstance().closeWindow(getWindowId()));
    }

    public ContextMenu bindTitleBarMouse() {
        val contextMenu = new AppContextMenu();

        val kick = new PopupButtonItem("KICK", contextMenu);
        kick.onActionProperty().set(event -> {
            ClientRow client = table.getSelectionModel().getSelectedItem();
            // Does nothing without a selection, or when the selected callsign equals the
            // configured voice channel value; otherwise it kicks that callsign through the
            // TeamSpeak client.
            if (client != null && !client.callsign.get().equals(Configuration.VOICE_CHANNEL)) {
                VhfManager.INSTANCE.getClient().getTeamspeakClient().kickFromChannel(client.callsign.get());
            }

            // The menu is hidden and the event consumed in every case, including when nothing was
            // kicked.
            contextMenu.hide();
            event.consume();
        });

        contextMenu.getItems().add(kick);

        return contextMenu;
    }
}
