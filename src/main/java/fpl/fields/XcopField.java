/*
 * Display control that passes XCOP and 5 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class XcopField extends FixedWidthTextPane {

    public XcopField() {
        super("XCOP", 5);
    }
}
