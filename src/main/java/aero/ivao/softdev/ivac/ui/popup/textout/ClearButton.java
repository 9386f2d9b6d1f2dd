package aero.ivao.softdev.ivac.ui.popup.textout;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class ClearButton extends JalroViaButton {

    public ClearButton(JalroVia parent) {
        super(parent);
        this.setText("CLEAR");
        // Keeps the popup open after clearing so the user can type again at once.
        this.suppressDismiss = true;
        this.setOnAction(event -> {
            // The cast assumes the parent is always an JalroViaTextOut; any other popup type
            // throws ClassCastException here.
            JalroViaTextOut to = (JalroViaTextOut)parent;
            to.getInputField().setText("");
            to.getInputField().requestFocus();
        });
    }
}
