/*
 * EXECUTE button that only calls the picker's submit, which applies the selected speed and closes
 * the popup.
 */
package ui.speedentry;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ExecuteButton extends JalroViaButton {
    public ExecuteButton(JalroVia popup, SpeedPicker picker) {
        super(popup);
        this.setText("EXECUTE");

        this.setOnAction(event -> {
            picker.submit();
        });
    }
}
