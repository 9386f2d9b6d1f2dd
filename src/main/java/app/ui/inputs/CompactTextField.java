/*
 * A LimitedTextField preset with the fixed constructor limits 4 and 1.
 */
package app.ui.inputs;

import ui.controls2.LimitedTextField;

public class CompactTextField extends LimitedTextField {
    public CompactTextField() {
        super(4, 1);
    }
}
