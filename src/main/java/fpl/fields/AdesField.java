/*
 * Display control that passes ADES and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class AdesField extends FixedWidthTextPane {

    public AdesField() {
        super("ADES", 4);
    }
}
