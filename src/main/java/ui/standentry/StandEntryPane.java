/*
 * Arrival stand popup that seeds a string property from the flight plan's stand, or with empty
 * text when there is no flight plan. It builds the title, text field and buttons around that
 * property and positions itself at the click. The field and EXECUTE share the one property, so the
 * typed text is exactly what gets applied.
 */
package ui.standentry;

import app.jalrovia.JalroVia;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class StandEntryPane extends JalroVia {

    private StringProperty standProperty;

    @Override
    public void build() {
        standProperty = new SimpleStringProperty(track.hasFlightPlan() ? track.flightPlan.stand.getValue() : "");
        buildControls();
        positionAtClick();
    }

    private void buildControls() {
        StandTextField textNode = new StandTextField(this, this.track, standProperty);

        addChild(new StandLabel(track));
        addChild(textNode);
        addChild(new ClearButton(this, this.track));
        addChild(new CancelButton(this));
        addChild(new ExecuteButton(this, this.track, standProperty));

        // Focus is requested later on the FX thread, after the children are added, so typing goes
        // straight to the field.
        Platform.runLater(new Runnable() {
            public void run() {
                textNode.requestFocus();
            }
        });
    }
}
