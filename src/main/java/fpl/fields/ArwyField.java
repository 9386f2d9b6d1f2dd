/*
 * Display control that passes ARWY and 3 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class ArwyField extends FixedWidthTextPane {

    public ArwyField() {
        super("ARWY", 3);
    }
}
