/*
 * Read-only labelled text area whose text wraps at its width; subclasses set text through
 * displayText and height through setRows.
 */
package app.textarea;

import app.ui.labeled.LabeledTextArea;

public abstract class WrappedTextPane extends LabeledTextArea {

    public WrappedTextPane(String title) {
        super(title);

        //disable editing
        getControl().setEditable(false);

        getControl().setWrapText(true);
    }

    public void displayText(String text) {
        setText(text);
    }

    public void setRows(int rows) {
        //set preferred row count
        getControl().setPrefRowCount(rows);
    }
}
