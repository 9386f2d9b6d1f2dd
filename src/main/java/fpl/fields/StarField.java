/*
 * Display control that passes STAR and 7 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class StarField extends FixedWidthTextPane {

    public StarField() {
        super("STAR", 7);
    }
}
