/*
 * Row with a "Search" label and a text field that grows to fill the space. Every text change goes
 * to a FirFilterListener, which narrows the given FirListView to the matching FIRs.
 */
package launcher.widgets;

import listeners.FirFilterListener;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class FirSearchBox extends HBox{

    public final TextField searchField;

    public FirSearchBox(FirListView firListView) {
        setAlignment(Pos.CENTER_LEFT);
        getStyleClass().add("fir-search-container");

        setHgrow(this, Priority.ALWAYS);

        searchField = new TextField();

        // Fires on every keystroke, not only when the user confirms the input.
        searchField.textProperty().addListener(new FirFilterListener(firListView));

        HBox.setHgrow(searchField, Priority.ALWAYS);

        getChildren().addAll(new Label("Search"),searchField);
    }




}
