/*
 * Wrapped text pane named ITEM 18, with its rows set to 5.
 */
package fpl.fields;

import app.textarea.WrappedTextPane;

public class Item18Field extends WrappedTextPane {

    public Item18Field() {
        super("ITEM 18");
        setRows(5);
    }

}
