/*
 * Display control that passes WTC and 2 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class WtcField extends FixedWidthTextPane {

    public WtcField() {
        super("WTC", 2);
    }
}
