package app.textarea;

import app.ui.labeled.LabeledTextField;

import javafx.geometry.Insets;

public abstract class FixedWidthTextPane extends LabeledTextField {

    public FixedWidthTextPane(String title, int stringWidth) {
        super(title);

        // Padding is applied before the field settings below and does not depend on them.
        setPadding(new Insets(5));

        //disable editing
        getControl().setEditable(false);

        //set preferred width
        getControl().setPrefColumnCount(stringWidth + 1);

        //set min with, so that the scroll bar can appear
        getControl().setMinWidth(stringWidth * 8);

        //set label min width, so the text field sticks at right border
        getCaptionLabel().setMinWidth(getCaptionLabel().getText().length() * 9);
    }

    /**
     * Replaces the whole field text; the user cannot edit it.
     */
    public void displayText(String leg) {
        setText(leg);
    }
}
