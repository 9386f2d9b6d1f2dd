/*
 * Display control that passes ASSR and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class AssrField extends FixedWidthTextPane {

    public AssrField() {
        super("ASSR", 4);
    }
}
