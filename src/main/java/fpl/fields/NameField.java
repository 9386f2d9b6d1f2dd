/*
 * Display control that passes NAME and 30 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class NameField extends FixedWidthTextPane {

    public NameField() {
        super("NAME", 30);
    }
}
