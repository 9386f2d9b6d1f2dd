/*
 * Speed-entry popup that reads the track's assigned speed, decides whether it is knots or Mach,
 * then builds the title, unit toggle, speed list and clear, cancel and execute buttons before
 * placing itself at the click point. The toggle's callback repopulates the picker. The picker
 * copies each selection into selectedValue, which its submit then reads.
 */
package ui.speedentry;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;

import javafx.application.Platform;

public class SpeedEntryPane extends JalroVia implements Labelled {
    String selectedValue = "";
    UnitToggleButton unitToggle;

    @Override
    public void build() {
        buildControls();

        positionAtClick();
    }

    private void buildControls() {
        this.selectedValue = this.track.getAsp();

        // A numeric speed is in knots; anything else is taken as a Mach number.
        boolean isKnots = true;
        try {
            // An empty value counts as knots: 250 parses and stays knots, while M.82 throws and
            // switches to Mach.
            if (!this.selectedValue.trim().isEmpty()) {
                Integer.parseInt(this.selectedValue);
            }
        } catch (Exception ex) {
            isKnots = false;
        }

        SpeedPicker picker = new SpeedPicker(this, this.track, isKnots);

        addChild(new AspLabel(track));

        unitToggle = new UnitToggleButton(this, isKnots, picker::populateItems);
        addChild(unitToggle);

        addChild(picker);
        addChild(new ClearButton(this, this.track));
        addChild(new CancelButton(this));
        addChild(new ExecuteButton(this, picker));

        // Focus is requested later on the FX thread, after all children are added, so keys reach
        // the list.
        Platform.runLater(picker::requestFocus);
    }
}
