/*
 * Right-aligned LAUNCH and EXIT buttons for the launcher window. LAUNCH is enabled only while a
 * combined binding over the FIR list, the credential fields and the observer and position controls
 * is false, and clicking it starts the session. EXIT calls finish(false). All of these inputs are
 * read from public fields of LauncherWindow, so those panels must already exist when this box is
 * built.
 */
package launcher.widgets;

import aero.ivao.softdev.ivac.launcher.data.Fir;
import aero.ivao.softdev.ivac.ui.launcher.LauncherWindow;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.ReadOnlyProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;

public class LauncherButtonsBox extends HBox {

    private LauncherWindow launcher;

    public LauncherButtonsBox(LauncherWindow launcher) {
        this.launcher = launcher;

        setAlignment(Pos.CENTER_RIGHT);
        setPrefWidth(2000);
        setMaxWidth(2000);
        getStyleClass().add("buttons-container");

        // This order puts LAUNCH to the left of EXIT.
        getChildren().addAll(
                createLaunchButton(),
                createExitButton()
        );
    }

    private Button createExitButton() {
        Button exitButton = new Button("EXIT");
        exitButton.getStyleClass().add("btn-exit");
        exitButton.setOnAction(event -> launcher.finish(false));
        return exitButton;
    }

    private Button createLaunchButton() {
        Button launchButton = new Button("LAUNCH");

        final ReadOnlyProperty<Fir> selectedFirProperty = launcher.firList.getSelectionModel().selectedItemProperty();

        // True when no FIR is selected or when the selected FIR's ICAO code fails Fir.isValidIcao.
        final BooleanBinding isFirLocalBinding = Bindings.createBooleanBinding(
                () -> selectedFirProperty.getValue() == null || !Fir.isValidIcao(selectedFirProperty.getValue().getIcao()),
                selectedFirProperty
        );

        final BooleanBinding vidIsEmpty = launcher.credentialsPanel.vidField.textProperty().isEmpty();
        final BooleanBinding passwordIsEmpty = launcher.credentialsPanel.passwordField.textProperty().isEmpty();
        // The VID must be exactly six characters long; for example, "12345" or "1234567" keeps
        // LAUNCH disabled.
        final BooleanBinding vidIsNotLongEnough = launcher.credentialsPanel.vidField.lengthProperty().isNotEqualTo(6);
        // True when the user is not an observer and no ATC position is selected.
        final BooleanBinding positionIsNotSelected = Bindings.and(
                launcher.observerPanel.observerCheckbox.selectedProperty().not(),
                launcher.atcPositionList.getSelectionModel().selectedItemProperty().isNull()
        );

        // Any single true term disables the button. For example, a ticked Observer box with an
        // empty callsign keeps LAUNCH disabled even when every credential field is filled in.
        final BooleanBinding launchButtonBinding =
                Bindings.or(
                        launcher.firList.selectionModelProperty().isNull().or(isFirLocalBinding),
                        launcher.credentialsPanel.realNameField.textProperty().isEmpty())
                        .or(vidIsEmpty)
                        .or(passwordIsEmpty)
                        .or(vidIsNotLongEnough)
                        .or(createLaunchDisabledBinding())
                        .or(positionIsNotSelected);

        launchButton.getStyleClass().add("btn-launch");
        launchButton.disableProperty().bind(launchButtonBinding);

        launchButton.setOnAction(event -> launcher.startSession());

        return launchButton;
    }


    /**
     * True when Observer is ticked but the callsign is empty, or when Observer is not ticked and
     * the position list has no selection model.
     */
    public BooleanBinding createLaunchDisabledBinding() {
        return launcher.observerPanel.observerCheckbox.selectedProperty().and(launcher.observerPanel.callsignField.textProperty().isEmpty()) // observer but no callsign
                .or(
                        (launcher.observerPanel.observerCheckbox.selectedProperty().not()).and(launcher.atcPositionList.selectionModelProperty().isNull())  // not observer and no position
                );
    }
}
