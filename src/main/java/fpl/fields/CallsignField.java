/*
 * Display control that passes CALLSIGN and 8 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class CallsignField extends FixedWidthTextPane {

    public CallsignField() {
        super("CALLSIGN", 8);
    }
}
