/*
 * Display control that passes VID and 8 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class VidField extends FixedWidthTextPane {
    public VidField() {
        super("VID", 8);
    }
}
