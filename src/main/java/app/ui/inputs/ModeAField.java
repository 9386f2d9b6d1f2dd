/*
 * An editable field whose text formatter is built from the pattern [0-7]*. Each text change is
 * pushed to the window's controller as the squawk, and then the window is refreshed.
 */
package app.ui.inputs;

import ui.controls2.LimitedTextField;
import ui.controls2.PatternFormatter;
import app.dcl.ui.DclBindings;

public class ModeAField extends LimitedTextField {
    DclBindings fields;

    public ModeAField(DclBindings fields) {
        super(8, 4);
        this.fields = fields;
        setEditable(true);
        setTextFormatter(PatternFormatter.forPattern("[0-7]*"));
        textProperty().addListener((observable, oldValue, newValue) -> sendModeA(newValue));
    }

    private void sendModeA(String modeA) {
        fields.getWindow().getController().setSquawk(modeA);
        fields.getWindow().refresh();
    }
}
