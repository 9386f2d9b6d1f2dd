package zallarix.panel;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * The SDD cancel button; its own action does nothing.
 */
public class CancelButton extends JalroViaButton {
    /**
     * Constructs a cancel pane button.
     *
     * @param parent the SDD parent pane
     */
    public CancelButton(JalroVia parent) {
        super(parent);
        setText("CANCEL");
        // The empty handler sends no CFL. Any closing of the pane comes from the base button.
        setOnAction(event -> {});
    }
}
