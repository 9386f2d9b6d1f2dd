/*
 * Button that flips a boolean flag, relabels itself and hands the new flag to a callback; the COPN
 * popup wires that callback to the picker's loadItems.
 */
package app.ui.copn;

import java.util.function.Consumer;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

import javafx.application.Platform;

public class CopnModeButton extends JalroViaButton {
    private boolean pointMode;

    public CopnModeButton(JalroVia parent, boolean initialValue, Consumer<Boolean> onChangeTypeCallback) {
        super(parent);
        this.suppressDismiss = true;

        this.pointMode = initialValue;
        refreshText();

        setOnAction(
                e -> {
                    pointMode = !pointMode;
                    refreshText();

                    // A null callback is allowed; the button then only changes its label.
                    if(onChangeTypeCallback != null)
                        onChangeTypeCallback.accept(pointMode);
                }
        );
    }

    /**
     * The label is PNT while the flag is true and HDG while it is false, and it is set later on
     * the FX thread.
     */
    void refreshText() {
        Platform.runLater(() -> {
            setText(pointMode ? "PNT" : "HDG");
        });
    }
}
