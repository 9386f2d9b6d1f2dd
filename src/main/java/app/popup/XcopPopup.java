package app.popup;

import app.jalrovia.JalroVia;

import javafx.application.Platform;
import javafx.scene.Node;

/**
 * Concrete implementation of {@link app.jalrovia.JalroVia}.
 */
public class XcopPopup extends JalroVia {
    /**
     * The selected heading or point value.
     */
    protected String selectedValue = "";

    @Override
    public void build() {
        // The value is loaded first, since buildItems picks heading or point mode from it.
        loadValue();
        buildItems();
        positionAtClick();
    }

    /**
     * Load the current value from the flight plan.
     */
    private void loadValue() {
        // Without a flight plan the value is empty, which opens the popup in point mode.
        selectedValue = track.hasFlightPlan() ? track.flightPlan.xcop.get() : "";
    }

    /**
     * Build the menu items.
     */
    private void buildItems() {
        // Any integer string, e.g. "090", means heading mode; names and empty text mean point
        // mode.
        boolean isHeading = isNumeric(selectedValue);
        HeadingPicker picker = new HeadingPicker(this, track, isHeading);
        HeadingModeButton toggleHeadingPointButton = new HeadingModeButton(
                this, isHeading, picker::populate);

        addChild(new XcopLabel(track));
        addChild(toggleHeadingPointButton);
        addChild(picker);
        addChild(new XcopTextField(this, track));
        addChild(new ClearButton(this, track));
        addChild(new ExplicitButton(this, track));
        addChild(new CancelButton(this));
        // Execute works on the picker instance, so it confirms the selection made there.
        addChild(new ExecuteButton(this, picker));

        focusWidget(picker);
    }

    /**
     * Focus a widget on the next JavaFX pulse.
     *
     * @param widget The widget to focus.
     */
    private void focusWidget(Node widget) {
        // Focus is requested on a later pulse, after the children have been added to the scene.
        Platform.runLater(() -> widget.requestFocus());
    }

    /**
     * Check if a string is numeric.
     *
     * @param value The value to check.
     * @return True if the string can be parsed as an integer.
     */
    private boolean isNumeric(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }
}
