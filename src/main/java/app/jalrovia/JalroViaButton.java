/*
 * Popup button that closes the owning pane's popup whenever it is clicked or fired, unless a
 * subclass sets suppressDismiss.
 */
package app.jalrovia;

import aero.ivao.softdev.ivac.configuration.Configuration;

import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.input.MouseEvent;

public class JalroViaButton extends Button {

    private JalroVia popup;
    protected boolean suppressDismiss = false;

    public JalroViaButton(JalroVia popup) {
        this.popup = popup;

        getStyleClass().add("sdd-popup-button");
        setMaxWidth(Double.MAX_VALUE);

        if (this instanceof Labelled)
            this.setDisable(!isControllerActive());

        // The popup is closed before any modifier check. A click with Ctrl, Meta, Alt or Shift
        // held then also fires an ActionEvent, so the button's action handlers run for those
        // clicks too.
        setOnMouseClicked(event -> {
            if (!suppressDismiss)
                this.popup.getSddPane().closePopup();

            if (event.isControlDown()
                    || event.isMetaDown()
                    || event.isAltDown()
                    || event.isShiftDown())
                fireEvent(new ActionEvent(event.getSource(), event.getTarget()));
        });
    }

    @Override
    public void fire() {
        // Closing happens before super.fire(), so the popup is already dismissed when the action
        // handlers run.
        if (!suppressDismiss)
            popup.getSddPane().closePopup();

        super.fire();
    }

    protected boolean isControllerActive() {
        return Configuration.isActiveController();
    }
}
