/*
 * Display control that passes ASP and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class AspField extends FixedWidthTextPane {

    public AspField() {
        super("ASP", 4);
    }
}
