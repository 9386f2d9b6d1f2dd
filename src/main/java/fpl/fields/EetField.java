/*
 * Display control that passes EET and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class EetField extends FixedWidthTextPane {

    public EetField() {
        super("EET", 4);
    }
}
