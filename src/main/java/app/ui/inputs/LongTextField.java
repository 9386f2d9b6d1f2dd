package app.ui.inputs;

import ui.controls2.LimitedTextField;

public class LongTextField extends LimitedTextField {
    public LongTextField() {
        // These are the same limits as LongTextFieldB.
        super(10, 10);
    }
}
