/*
 * Display control that passes DSTAND and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class DstandField extends FixedWidthTextPane {

    public DstandField() {
        super("DSTAND", 4);
    }
}
