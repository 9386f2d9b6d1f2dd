package app.popup;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

import java.util.function.Consumer;

import javafx.application.Platform;

/**
 * Popup button that toggles between PNT and HDG mode.
 */
public class HeadingModeButton extends JalroViaButton {
    /**
     * Whether the heading mode is selected or not.
     */
    private boolean headingMode;

    /**
     * Create a new HeadingModeButton.
     *
     * @param parent The parent popup.
     * @param initialValue Whether the heading mode is initially selected or not.
     * @param onChangeTypeCallback Callback to invoke when the heading mode is changed.
     */
    public HeadingModeButton(JalroVia parent, boolean initialValue, Consumer<Boolean> onChangeTypeCallback) {
        super(parent);
        // suppressDismiss is set so that switching mode does not close the popup.
        this.suppressDismiss = true;

        headingMode = initialValue;
        updateText();

        setOnAction(event -> {
            headingMode = !headingMode;
            updateText();
            // The callback is given the new mode, and a null callback is allowed.
            if (onChangeTypeCallback != null) onChangeTypeCallback.accept(headingMode);
        });
    }

    /**
     * Update the text of the button.
     */
    void updateText() {
        // The label names the mode the button switches to: in heading mode it reads "PNT".
        Platform.runLater(() -> setText(headingMode ? "PNT" : "HDG"));
    }
}
