/*
 * Button that flips a boolean mode on each press, shows "PNT" while that mode is true and "HDG"
 * otherwise, and passes the new mode to an optional callback.
 */
package app.ui.zallarix;

import java.util.function.Consumer;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

import javafx.application.Platform;

public class ZallarixModeButton extends JalroViaButton {
    private boolean headingMode;

    public ZallarixModeButton(JalroVia parent, boolean isHeading, Consumer<Boolean> onChangeTypeCallback) {
        super(parent);
        this.suppressDismiss = true;

        this.headingMode = isHeading;
        refreshText();

        setOnAction(
                e -> {
                    // The mode is flipped before the text refresh and the callback, so both see
                    // the new value.
                    headingMode = !headingMode;
                    refreshText();

                    if(onChangeTypeCallback != null)
                        onChangeTypeCallback.accept(headingMode);
                }
        );
    }

    public boolean isHeadingMode() {
        return headingMode;
    }

    void refreshText() {
        // The text update is queued on the FX thread, so the label can lag briefly behind the
        // field. isHeadingMode returns the new value at once.
        Platform.runLater(() -> {
            setText(headingMode ? "PNT" : "HDG");
        });
    }
}
