package aero.ivao.softdev.ivac.ui.sddwindows;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.HBox;

/**
 * Utility class that implements the action bar of a SDD window
 *
 */
public abstract class ActionWindow extends SddWindow {

    /**
     * Creates an action window
     *
     * @param windowID The window ID
     * @param title    The window title
     * @param width    The window width
     * @param height   The window height
     * @param styles   The window style class
     */
    public ActionWindow(String windowID, String title, double width, double height, String styles) {
        super(windowID, title, width, height, styles);
        createActionButtons();
    }

    /**
     * Creates the visibility control, must be a {@link MenuSddButton}
     *
     * @return The menu control or null if no need for visibility settings
     */
    public MenuSddButton createVisibilityControl() {
        return null;
    }

    /**
     * Creates the filter control, must be a {@link MenuSddButton}
     *
     * @return The menu control or null if no need for filters
     */
    public MenuSddButton createFilterControl() {
        return null;
    }

    /**
     * Adds the visibility and filter buttons to the action bar
     */
    private void createActionButtons() {
        // Runs from the constructor, so subclass overrides of the create methods run before the
        // subclass's own fields are initialised.
        HBox actions = titleBar.getLeftBox();
        MenuSddButton visibility = createVisibilityButton();
        MenuSddButton filter = createFilterButton();
        if (visibility != null) {
            actions.getChildren().add(visibility);
        }

        if (filter != null) {
            actions.getChildren().add(filter);
        }
    }

    /**
     * Creates the filter control button
     */
    private MenuSddButton createFilterButton() {
        // Subclasses return null to leave the filter button out of the action bar.
        MenuSddButton filter = createFilterControl();
        if (filter == null) {
            return null;
        }
        filter.setBackground(Background.EMPTY);
        // Half opacity at rest, full opacity while the mouse is over it.
        filter.setOpacity(0.5);
        filter.setOnMouseEntered(event -> filter.setOpacity(1.0));
        filter.setOnMouseExited(event -> filter.setOpacity(0.5));
        // The icon is loaded from the classpath and scaled to 16x16, keeping its aspect ratio.
        filter.setGraphic(new ImageView(new Image(getClass().getClassLoader().getResourceAsStream("images/horizontal-bars.png"), 16, 16, true, false)));
        return filter;
    }

    /**
     * Creates the visibility control button
     */
    private MenuSddButton createVisibilityButton() {
        // Subclasses return null to leave the visibility button out of the action bar.
        MenuSddButton visibility = createVisibilityControl();
        if (visibility == null) {
            return null;
        }
        visibility.setBackground(Background.EMPTY);
        visibility.setOpacity(0.5);
        visibility.setOnMouseEntered(event -> visibility.setOpacity(1.0));
        visibility.setOnMouseExited(event -> visibility.setOpacity(0.5));
        visibility.setGraphic(new ImageView(new Image(getClass().getClassLoader().getResourceAsStream("images/vertical-bars.png"), 16, 16, true, false)));
        return visibility;
    }
}
