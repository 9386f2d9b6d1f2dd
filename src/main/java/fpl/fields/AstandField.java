/*
 * Display control that passes ASTAND and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class AstandField extends FixedWidthTextPane {

    public AstandField() {
        super("ASTAND", 4);
    }
}
