/*
 * A LimitedTextField preset with limits 10 and 10, the same as LongTextField.
 */
package app.ui.inputs;

import ui.controls2.LimitedTextField;

public class LongTextFieldB extends LimitedTextField {
    public LongTextFieldB() {
        super(10, 10);
    }
}
