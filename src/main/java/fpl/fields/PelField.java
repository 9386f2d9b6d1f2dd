/*
 * Display control that passes PEL and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class PelField extends FixedWidthTextPane {

    public PelField() {
        super("PEL", 4);
    }
}
