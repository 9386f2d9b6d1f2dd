/*
 * Builds the flight level popup for its track: a header, an RFL button, a spacer, the level list,
 * then CLEAR, CANCEL and EXECUTE buttons, placed at the click position.
 */
package ui.flightlevel;

import app.jalrovia.JalroVia;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import ui.popup.FixedHeightPane;

public class FlightLevelDialog extends JalroVia {

    private StringProperty levelProperty;

    @Override
    public void build() {
        // This starting value is replaced as soon as LevelPicker binds the property to its
        // selection.
        levelProperty = new SimpleStringProperty(
                track.hasFlightPlan() ? track.flightPlan.xfl.get() : "");

        addControls();
        positionAtClick();
    }

    private void addControls() {
        LevelPicker picker = new LevelPicker(this, track, levelProperty);

        addChild(new XflHeaderButton(track));
        addChild(new RflButton(this, track, levelProperty));
        addChild(new FixedHeightPane(2.0));
        addChild(picker);
        addChild(new ClearButton(this, track));
        addChild(new CancelButton(this));
        addChild(new ExecuteButton(this, picker));

        // Focus is requested later on the JavaFX thread, so key presses go to the level list.
        Platform.runLater(picker::requestFocus);
    }
}
