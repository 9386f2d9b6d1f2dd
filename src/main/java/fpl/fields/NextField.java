/*
 * Display control that passes NEXT and 15 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class NextField extends FixedWidthTextPane {

    public NextField() {
        super("NEXT", 15);
    }
}
