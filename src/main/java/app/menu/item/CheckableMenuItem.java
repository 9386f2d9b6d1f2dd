/*
 * Menu item whose label's CSS "selected" pseudo-class mirrors a checked flag. A click flips the
 * flag unless a caller replaces the action.
 */
package app.menu.item;

import app.menu.AppContextMenu;

import javafx.css.PseudoClass;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;

public class CheckableMenuItem extends PopupCustomItem {

    private boolean checked;
    private Label label;

    public CheckableMenuItem(String label, boolean checked, AppContextMenu menu) {
        getStyleClass().add(".sdd-popup");
        // Keeps the menu open so several items can be toggled in one visit.
        setHideOnClick(false);
        // This is the default action; ColumnsMenu-style callers overwrite it through
        // onActionProperty and call toggle themselves.
        setOnAction(event -> toggle());

        this.checked = checked;
        this.label = new Label(label);
        this.label.getStyleClass().add("sdd-popup-button");
        // Copies the menu's preferred width at construction, so the menu must set it before
        // building items.
        this.label.setPrefWidth(menu.getPrefWidth());
        updatePseudoClass();

        StackPane root_ = new StackPane();
        root_.getChildren().add(this.label);

        setContent(root_);
    }

    public void toggle() {
        this.checked = !this.checked;
        updatePseudoClass();
    }

    private void updatePseudoClass() {
        label.pseudoClassStateChanged(PseudoClass.getPseudoClass("selected"), this.checked);
    }

    public Label getLabel() {
        return label;
    }
}
