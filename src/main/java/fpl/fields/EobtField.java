/*
 * Display control that passes EOBT and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class EobtField extends FixedWidthTextPane {

    public EobtField() {
        super("EOBT", 4);
    }
}
