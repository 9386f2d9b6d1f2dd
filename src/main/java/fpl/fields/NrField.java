/*
 * Display control that passes NR and 2 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class NrField extends FixedWidthTextPane {

    public NrField() {
        super("NR", 2);
    }
}
