/*
 * Display control that passes ALTN1 and 4 to FixedWidthTextPane.
 */
package fpl.fields;

import app.textarea.FixedWidthTextPane;

public class Altn1Field extends FixedWidthTextPane {

    public Altn1Field() {
        super("ALTN1", 4);
    }
}
