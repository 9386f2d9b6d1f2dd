/*
 * Display control that passes ALTN2 and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class Altn2Field extends FixedWidthTextPane {

    public Altn2Field() {
        super("ALTN2", 4);
    }
}
