package app.jalrovia;

import aero.ivao.softdev.ivac.configuration.Configuration;

import javafx.scene.control.ToggleButton;

public class JalroViaToggleButton extends ToggleButton {

    protected JalroVia popup;

    public JalroViaToggleButton(JalroVia popup) {
        this.popup = popup;

        getStyleClass().add("sdd-popup-button");
        setMaxWidth(Double.MAX_VALUE);

        // Like JalroViaButton, a Labelled subclass is disabled unless this client is the active
        // controller.
        if (this instanceof Labelled)
            setDisable(!isControllerActive());
    }

    protected boolean isControllerActive() {
        return Configuration.isActiveController();
    }
}
