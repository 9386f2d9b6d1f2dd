/*
 * Display control that passes COPN and 5 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class CopnField extends FixedWidthTextPane {

    public CopnField() {
        super("COPN", 5);
    }
}
