/*
 * Display control that passes CWP and 5 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class CwpField extends FixedWidthTextPane {

    public CwpField() {
        super("CWP", 5);
    }
}
