package app.popup;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * Popup button that executes the selected heading / point.
 */
public class ExecuteButton extends JalroViaButton {
    /**
     * Create a new ExecuteButton.
     *
     * @param parent The parent popup.
     * @param picker The associated heading picker.
     */
    public ExecuteButton(JalroVia parent, HeadingPicker picker) {
        super(parent);
        setText("EXECUTE");
        // The action only works through the picker; an empty selection does nothing.
        setOnAction(event -> picker.confirmSelection());
    }
}
