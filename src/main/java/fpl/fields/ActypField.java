/*
 * Display control that passes ACTYP and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class ActypField extends FixedWidthTextPane {

    public ActypField() {
        super("ACTYP", 4);
    }
}
