package app.ui.inputs;

import ui.controls2.LimitedTextField;

public class ShortTextField extends LimitedTextField {
    public ShortTextField() {
        // These are the same limits as ShortTextFieldB.
        super(8, 4);
    }
}
