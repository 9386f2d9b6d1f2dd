/*
 * Display control that passes ADEP and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class AdepField extends FixedWidthTextPane {

    public AdepField() {
        super("ADEP", 4);
    }
}
