/*
 * Display control that passes FTYPE and 1 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class FtypeField extends FixedWidthTextPane {

    public FtypeField() {
        super("FTYPE", 1);
    }
}
