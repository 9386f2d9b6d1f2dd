/*
 * Popup for editing a track's STAR. build() seeds a shared value property from the flight plan,
 * adds the title, text field and CLEAR, CANCEL and EXECUTE buttons, then positions itself at the
 * click.
 */
package ui.trackinput;

import app.jalrovia.JalroVia;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class TrackInputPopup extends JalroVia {

    private StringProperty valueProperty;

    @Override
    public void build() {
        // The property must exist before buildButtons(), because the text field and EXECUTE button
        // take it. Without a flight plan it starts empty.
        valueProperty = new SimpleStringProperty(track.hasFlightPlan() ? track.flightPlan.star.get() : "");
        buildButtons();
        positionAtClick();
    }

    private void buildButtons() {
        InputTextField textNode = new InputTextField(this, track, valueProperty);
        this.addChild(new TrackLabel(track));
        this.addChild(textNode);
        this.addChild(new ClearButton(this, track));
        this.addChild(new CancelButton(this));
        this.addChild(new ExecuteButton(this, track, valueProperty));

        // Deferred with Platform.runLater so the request runs after the current FX work, letting
        // the field take typing, ENTER and ESCAPE at once.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                textNode.requestFocus();
            }
        });
    }
}
