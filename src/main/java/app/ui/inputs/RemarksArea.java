/*
 * An editable text area formatted by a pattern of word characters, whitespace and a few symbols.
 * Every change is upper-cased and then stored in the controller as the remark before the window
 * refreshes.
 */
package app.ui.inputs;

import ui.controls2.PatternFormatter;
import ui.controls2.ReadOnlyTextArea;
import app.dcl.ui.DclBindings;

public class RemarksArea extends ReadOnlyTextArea {
    DclBindings fields;

    public RemarksArea(DclBindings fields) {
        super(60, 60);
        this.fields = fields;
        setEditable(true);
        setTextFormatter(PatternFormatter.forPattern("[\\w\\s-_=+!()/.,]*"));
        textProperty().addListener((observable, oldValue, newValue) -> {
            // Setting the upper-cased text re-enters this listener with text that is already upper
            // case, so the nested pass stops changing it.
            setText(newValue.toUpperCase());
            pushRemark(getText());
        });
    }

    private void pushRemark(String text) {
        fields.getWindow().getController().setRemark(text);
        fields.getWindow().refresh();
    }
}
