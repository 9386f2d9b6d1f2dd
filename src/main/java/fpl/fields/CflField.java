/*
 * Display control that passes CFL and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class CflField extends FixedWidthTextPane {

    public CflField() {
        super("CFL", 4);
    }
}
