/*
 * Text field styled for SDD popups that grows to the popup's width and keeps its popup for
 * subclasses.
 */
package app.jalrovia;

import javafx.scene.control.TextField;

public class JalroViaTextField extends TextField {

    protected JalroVia popup;

    public JalroViaTextField(JalroVia popup) {
        this.popup = popup;

        getStyleClass().add("sdd-popup-textfield");
        setMaxWidth(Double.MAX_VALUE);
    }
}
