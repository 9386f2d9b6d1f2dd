/*
 * Single-line text field for the text-out popup that handles keys itself: Escape closes the popup
 * without sending, and Enter sends the typed text through the parent popup, then closes it.
 */
package aero.ivao.softdev.ivac.ui.popup.textout;

import app.jalrovia.JalroVia;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

public class MessageInputField extends TextField {

    public MessageInputField(JalroVia parent) {
        super();
        this.setOnKeyPressed(event -> {
            if(event.getCode() == KeyCode.ESCAPE)
                parent.getSddPane().closePopup();
            else if(event.getCode() == KeyCode.ENTER) {
                ((JalroViaTextOut)parent).sendMessage();
                parent.getSddPane().closePopup();
            }
        });
    }
}
