/*
 * Observer checkbox and callsign field, both set from Configuration. A binding keeps the callsign
 * field enabled only while the checkbox is ticked. Other widgets, such as PositionListView and
 * LauncherButtonsBox, read the public checkbox directly.
 */
package launcher.widgets;

import aero.ivao.softdev.ivac.configuration.Configuration;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class ObserverBox extends HBox {

    public CheckBox observerCheckbox;

    public TextField callsignField;

    public ObserverBox() {
        this.observerCheckbox = new CheckBox();
        this.callsignField = new TextField(Configuration.USER_CALLSIGN_OBS);

        getStyleClass().add("observer-container");
        setAlignment(Pos.CENTER_LEFT);
        // This growth hint only has an effect when the parent is a GridPane.
        GridPane.setHgrow(this, Priority.ALWAYS);

        observerCheckbox.getStyleClass().add("observer-checkbox");
        observerCheckbox.setText("Observer");
        observerCheckbox.setSelected(Configuration.USER_OBSERVER);

        // Because the field's disable state is bound, it cannot be set directly anywhere else
        // while the binding is in place.
        callsignField.disableProperty().bind(observerCheckbox.selectedProperty().not());
        setHgrow(callsignField, Priority.ALWAYS);

        getChildren().addAll(observerCheckbox, callsignField);
    }

    public boolean isObserver() {
        return observerCheckbox.selectedProperty().get();
    }
}
