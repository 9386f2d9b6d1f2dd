/*
 * Display control that passes SID and 7 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class SidField extends FixedWidthTextPane {

    public SidField() {
        super("SID", 7);
    }
}
