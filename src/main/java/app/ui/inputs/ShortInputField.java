package app.ui.inputs;

import ui.controls2.LimitedTextField;

public class ShortInputField extends LimitedTextField {
    public ShortInputField() {
        // These are the same limits as ShortTextField.
        super(8, 4);
    }
}
