/*
 * List view styled for SDD popups that grows to the popup's width and keeps its popup for
 * subclasses.
 */
package app.jalrovia;

import javafx.scene.control.ListView;

public class JalroViaListView<T> extends ListView<T> {

    protected JalroVia popup;

    public JalroViaListView(JalroVia popup) {
        this.popup = popup;

        getStyleClass().add("sdd-popup-list-view");
        setMaxWidth(Double.MAX_VALUE);
    }
}
