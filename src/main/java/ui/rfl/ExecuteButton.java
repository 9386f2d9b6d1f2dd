/*
 * EXECUTE button that applies the LevelPicker's selection, just as Enter or a double-click in the
 * list do.
 */
package ui.rfl;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ExecuteButton extends JalroViaButton
{
    public ExecuteButton(JalroVia popup, LevelPicker picker)
    {
        super(popup);

        setText("EXECUTE");
        setOnAction(event -> picker.applySelection());
    }
}
