/*
 * Display control that passes SI and 15 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class SiField extends FixedWidthTextPane {

    public SiField() {
        super("SI", 15);
    }
}
