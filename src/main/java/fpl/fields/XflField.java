/*
 * Display control that passes XFL and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class XflField extends FixedWidthTextPane {

    public XflField() {
        super("XFL", 4);
    }
}
