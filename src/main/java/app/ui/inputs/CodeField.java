/*
 * A LimitedTextField preset with the fixed constructor limits 8 and 7.
 */
package app.ui.inputs;

import ui.controls2.LimitedTextField;

public class CodeField extends LimitedTextField {
    public CodeField() { super(8, 7); }
}
