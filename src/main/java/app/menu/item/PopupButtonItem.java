/*
 * Menu item that stays open on click and shows a styled label sized to the owning menu's preferred
 * width; callers attach the click action.
 */
package app.menu.item;

import app.menu.AppContextMenu;

import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;

public class PopupButtonItem extends PopupCustomItem {

    private Label label;
    private AppContextMenu menu;

    public PopupButtonItem(String label, AppContextMenu menu) {
        this.menu = menu;

        getStyleClass().add(".sdd-popup-button");
        setHideOnClick(false);

        setText(label);

        this.label = new Label(label);
        this.label.getStyleClass().add("sdd-popup-button");
        StackPane root_ = new StackPane();

        // Width is read once here, so the menu's setPrefWidth must come first, as PresetsMenu
        // does.
        this.label.setPrefWidth(menu.getPrefWidth());

        root_.getChildren().add(this.label);

        setContent(root_);
    }
}
