/*
 * Button that flips a boolean on each press, updates its caption on the FX thread and passes the
 * new value to an optional callback. The speed popup uses it to switch the picker between knots
 * and Mach.
 */
package ui.speedentry;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

import java.util.function.Consumer;

import javafx.application.Platform;

public class UnitToggleButton extends JalroViaButton {
    /**
     * The speed pane passes isKnots as the initial value and feeds this flag back as isKnots, so
     * the caption names the unit the next press switches to.
     */
    private boolean machMode;

    public UnitToggleButton(JalroVia popup, boolean initialValue, Consumer<Boolean> onChangeTypeCallback) {
        super(popup);

        this.suppressDismiss = true;

        this.machMode = initialValue;
        this.refreshText();

        this.setOnAction(event -> {
            this.machMode = !this.machMode;
            this.refreshText();

            if (onChangeTypeCallback != null) {
                onChangeTypeCallback.accept(machMode);
            }
        });
    }

    @SuppressWarnings("Convert2MethodRef")
    void refreshText() {
        Platform.runLater(() -> {
            this.setText(this.machMode ? "MACH" : "KNOTS");
        });
    }
}
