/*
 * A LimitedTextField preset with the fixed constructor limits 8 and 8.
 */
package app.ui.inputs;

import ui.controls2.LimitedTextField;

public class WideTextField extends LimitedTextField {
    public WideTextField() {
        super(8, 8);
    }
}
