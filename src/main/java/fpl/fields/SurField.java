/*
 * Display control that passes SUR and 6 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class SurField extends FixedWidthTextPane {

    public SurField() {
        super("SUR", 6);
    }
}
