/*
 * Display control that passes TAS and 5 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class TasField extends FixedWidthTextPane {

    public TasField() {
        super("TAS", 5);
    }
}
