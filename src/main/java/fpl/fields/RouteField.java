/*
 * Wrapped text pane named ROUTE, with its rows set to 6.
 */
package fpl.fields;

import app.textarea.WrappedTextPane;

public class RouteField extends WrappedTextPane {

    public RouteField() {
        super("ROUTE");
        setRows(6);
    }
}
