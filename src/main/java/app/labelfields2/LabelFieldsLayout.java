/*
 * Lays out the window: the left selector switches pages in the shared centre PagesPane, and the OK
 * bar sits at the bottom.
 */
package app.labelfields2;

import javafx.scene.layout.BorderPane;

class LabelFieldsLayout extends BorderPane {
    LabelFieldsLayout() {
        buildLayout();
        autosize();
    }

    private void buildLayout() {
        PagesPane fieldsPane = new PagesPane();
        setLeft(new LabelTypeSelector(fieldsPane));
        setCenter(fieldsPane);
        getCenter().autosize();
        setBottom(new CloseButtonBar());
    }
}
