package app.ui.inputs;

import ui.controls2.LimitedTextField;

public class LongInputField extends LimitedTextField {
    public LongInputField() {
        // These are the same limits as LongTextField.
        super(10, 10);
    }
}
