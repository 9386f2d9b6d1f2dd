/*
 * Popup for choosing a track's PEL. build creates the level property shared with the picker and
 * the RFL button, adds the title, RFL shortcut, a 2-pixel spacer, the level list and the CLEAR,
 * CANCEL and EXECUTE buttons, and then positions itself at the click.
 */
package ui.pel;

import app.jalrovia.JalroVia;
import ui.popup.FixedHeightPane;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class PelPopup extends JalroVia
{
    private StringProperty levelProperty;

    @Override
    public void build()
    {
        levelProperty = new SimpleStringProperty(track.hasFlightPlan() ? track.flightPlan.pel.get() : "");

        buildContent();
        positionAtClick();
    }

    private void buildContent()
    {
        // The picker is created before the children are added because ExecuteButton needs a
        // reference to it.
        final LevelPicker picker = new LevelPicker(this, this.track, levelProperty);

        addChild(new PelTitle(track));
        addChild(new RflButton(this, track, levelProperty));
        addChild(new FixedHeightPane(2));
        addChild(picker);
        addChild(new ClearButton(this, track));
        addChild(new CancelButton(this));
        addChild(new ExecuteButton(this, picker));

        // Focus is requested later on the FX thread so that the list, once shown, receives the
        // Enter, Escape and digit keys.
        Platform.runLater(picker::requestFocus);
    }
}
