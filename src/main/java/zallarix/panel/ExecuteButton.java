package zallarix.panel;

import app.jalrovia.JalroViaButton;

/**
 * The SDD button that sends the selected CFL.
 */
public class ExecuteButton extends JalroViaButton {
    /**
     * Constructs an execute pane button.
     *
     * @param parent the SDD parent pane
     * @param input the selected level picker
     */
    public ExecuteButton(ClearancePane parent, LevelPicker input) {
        super(parent);
        setText("EXECUTE");
        // This confirms the picker's selection, which is sent only for an active controller and a
        // non-empty selection.
        setOnAction(event -> input.confirmSelection(parent));
    }
}
