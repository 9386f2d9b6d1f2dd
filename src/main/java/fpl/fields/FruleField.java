/*
 * Display control that passes FRULE and 1 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class FruleField extends FixedWidthTextPane {
    public FruleField() {
        super("FRULE", 1);
    }
}
