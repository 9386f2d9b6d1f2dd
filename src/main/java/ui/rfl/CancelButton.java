/*
 * A popup button labelled CANCEL whose own action handler is empty.
 */
package ui.rfl;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class CancelButton extends JalroViaButton
{
    public CancelButton(JalroVia popup)
    {
        super(popup);

        setText("CANCEL");
        setOnAction(event -> {});
    }
}
