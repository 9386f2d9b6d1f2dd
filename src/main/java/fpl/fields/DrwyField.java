/*
 * Display control that passes DRWY and 3 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class DrwyField extends FixedWidthTextPane {

    public DrwyField() {
        super("DRWY", 3);
    }
}
