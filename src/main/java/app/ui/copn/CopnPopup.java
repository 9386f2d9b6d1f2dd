/*
 * Popup for setting a track's COPN value: build reads the stored value first, because whether it
 * parses as an integer picks heading or point mode for the list and mode button. It then adds the
 * controls, focuses the list later on the FX thread, and positions itself at the click.
 */
package app.ui.copn;

import app.jalrovia.JalroVia;

import javafx.application.Platform;
import javafx.scene.Node;

public class CopnPopup extends JalroVia {
    /**
     * Shared with the picker: its selection listener writes here and commit reads here.
     */
    protected String selectedValue = "";
    CopnModeButton modeToggle;

    @Override
    public void build() {
        loadValue();
        buildControls();
        positionAtClick();
    }

    private void loadValue() {
        selectedValue = track.hasFlightPlan()
                ? track.flightPlan.copn.getValue()
                : "";
    }

    /**
     * The mode button's callback is picker::loadItems, so toggling it reloads the list.
     */
    private void buildControls() {
        boolean isHeading = isNumeric(selectedValue);

        CopnHeadingPicker picker = new CopnHeadingPicker(this, track, isHeading);
        modeToggle = new CopnModeButton(this, isHeading, picker::loadItems);

        addChild(new CopnInfoLabel(track));
        addChild(modeToggle);
        addChild(picker);
        addChild(new CopnTextField(this, track));
        addChild(new CopnClearButton(this, track));
        addChild(new CopnExplicitToggle(this, track));
        addChild(new CopnCancelButton(this));
        addChild(new CopnExecuteButton(this, picker));

        focusLater(picker);
    }

    private void focusLater(Node widget) {
        Platform.runLater(() -> widget.requestFocus());
    }

    /**
     * For example "090" and "-5" count as numeric, while "ABC" and null do not.
     */
    private boolean isNumeric(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
