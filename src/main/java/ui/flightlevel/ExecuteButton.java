/*
 * Supplies the EXECUTE button, which commits the level currently selected in the given
 * LevelPicker.
 */
package ui.flightlevel;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ExecuteButton extends JalroViaButton {

    public ExecuteButton(JalroVia parent, LevelPicker picker) {
        super(parent);
        setText("EXECUTE");
        setOnAction((e) -> picker.commitLevel());
    }
}
