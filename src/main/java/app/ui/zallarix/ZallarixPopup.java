/*
 * The stored value is read first, because whether it parses as an integer picks heading or point
 * mode for the list and mode button. Then the controls are added, focus moves to the list later on
 * the FX thread, and the popup is positioned at the click.
 */
package app.ui.zallarix;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;

import javafx.application.Platform;
import javafx.scene.Node;

/**
 * Popup for issuing a ZALLARIX heading or direct-to point, with an optional hold.
 */
public class ZallarixPopup extends JalroVia implements Labelled {
    /**
     * Seeded from the flight plan and then overwritten by the picker's selection listener; commit
     * sends it when the list has a selection.
     */
    protected String selected = "";
    protected ZallarixModeButton modeToggle;
    /**
     * Kept so that getInput can hand its text to the picker's commit as a fallback.
     */
    protected ZallarixTextField inputField;

    @Override
    public void build() {
        loadValue();
        buildControls();
        positionAtClick();
    }

    private void loadValue() {
        selected = track.hasFlightPlan()
                ? track.flightPlan.zallarix.getValue()
                : "";
    }

    private void buildControls() {
        boolean isHeading = isNumeric(selected);

        ZallarixHeadingPicker picker = new ZallarixHeadingPicker(this, track, isHeading);
        // Toggling the mode button calls picker.loadItems with the new flag.
        modeToggle = new ZallarixModeButton(this, isHeading, picker::loadItems);
        inputField = new ZallarixTextField(this, track);

        addChild(new ZallarixInfoLabel(track));
        addChild(modeToggle);
        addChild(picker);
        addChild(inputField);
        addChild(new ZallarixClearButton(this, track));
        addChild(new ZallarixHoldToggle(this, track));
        addChild(new ZallarixExplicitToggle(this, track));
        addChild(new ZallarixCancelButton(this));
        addChild(new ZallarixExecuteButton(this, picker));

        focusLater(picker);
    }

    private void focusLater(Node widget) {
        Platform.runLater(widget::requestFocus);
    }

    public boolean isHeadingMode() {
        return modeToggle.isHeadingMode();
    }

    public String getInput() {
        return inputField.getText();
    }

    /**
     * Public because ZallarixSender uses it to choose heading or direct-to wording.
     */
    public boolean isNumeric(String value) {
        try {
            // For example "090" and "-5" count as numeric, while "ABC" and null do not.
            Integer.parseInt(value);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
