package aero.ivao.softdev.ivac.ui.popup.textout;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ExecuteButton extends JalroViaButton {
    public ExecuteButton(JalroVia parent) {
        super(parent);
        this.setText("EXECUTE");
        // The cast assumes the parent is an JalroViaTextOut; the popup is dismissed after sending,
        // unlike CLEAR.
        this.setOnAction(event -> ((JalroViaTextOut) parent).sendMessage());
    }
}
