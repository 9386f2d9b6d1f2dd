/*
 * A LimitedTextField preset with limits 8 and 4, the same as ShortTextField.
 */
package app.ui.inputs;

import ui.controls2.LimitedTextField;

public class ShortTextFieldB extends LimitedTextField {
    public ShortTextFieldB() {
        super(8, 4);
    }
}
