/*
 * Right-aligned row with LOAD and DELETE buttons that act on the FIR selected in a shared
 * FirListView. LOAD passes the selection to the launcher window. DELETE removes the FIR through
 * the installer, reports progress in the shared LoaderBox and then reloads the list. Both buttons
 * enable and disable themselves through bindings on the list's selection state.
 */
package launcher.widgets;

import aero.ivao.softdev.ivac.launcher.data.Fir;
import aero.ivao.softdev.ivac.launcher.data.FirInstaller;
import aero.ivao.softdev.ivac.ui.launcher.LauncherWindow;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class FirButtonsBox extends HBox {
    private LauncherWindow launcher;

    private FirListView firListView;

    private LoaderBox loaderBox;

    public FirButtonsBox(LauncherWindow launcher, FirListView firListView, LoaderBox loaderBox) {
        this.launcher = launcher;
        this.firListView = firListView;
        this.loaderBox = loaderBox;

        getStyleClass().add("fir-buttons-container");

        setAlignment(Pos.CENTER_RIGHT);

        setHgrow(this, Priority.ALWAYS);

        // The call order sets the child order, so LOAD sits to the left of DELETE.
        createLoadButton();
        createDeleteButton();
    }

    private void createDeleteButton() {
        final Button deleteButton = new Button("DELETE");

        // Disabled when the list has no selection model, when nothing is selected, or when the
        // selected FIR's ICAO code fails Fir.isValidIcao.
        BooleanBinding deleteButtonDisableBinding = Bindings.or(
                firListView.selectionModelProperty().isNull(),
                Bindings.createBooleanBinding(
                        () -> {
                            Fir selectedFir = firListView.getSelectionModel().selectedItemProperty().get();
                            return selectedFir == null || !Fir.isValidIcao(selectedFir.getIcao());
                        },
                        firListView.getSelectionModel().selectedItemProperty()
                )
        );
        deleteButton.disableProperty().bind(deleteButtonDisableBinding);

        // showProgress and hide queue their work with Platform.runLater, so the three loader
        // updates run in call order after the delete and reload in this handler have finished.
        deleteButton.setOnAction(event -> {
            Fir fir = firListView.getSelectionModel().selectedItemProperty().get();
            loaderBox.showProgress("Removing " + fir.getIcao() + " - " + fir.getName(), 20);
            FirInstaller.getInstance().delete(fir);
            loaderBox.showProgress("Removed - Reloading FIR list", 60);
            firListView.reload();
            loaderBox.hide();
        });

        getChildren().add(deleteButton);
    }

    public void createLoadButton() {
        final Button loadButton = new Button("LOAD");
        loadButton.disableProperty().bind(firListView.selectionModelProperty().isNull());
        // The selected item is read at click time, not when the button is built.
        loadButton.setOnAction(event ->
                launcher.loadFir(firListView.getSelectionModel().selectedItemProperty().get()));

        getChildren().add(loadButton);

    }


}
