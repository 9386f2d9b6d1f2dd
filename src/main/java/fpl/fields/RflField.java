/*
 * Display control that passes RFL and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class RflField extends FixedWidthTextPane {

    public RflField() {
        super("RFL", 4);
    }
}
