package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.ui.FocusManager;
import aero.ivao.softdev.ivac.ui.FunctionKeyDispatcher;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.application.Platform;
import javafx.geometry.Point2D;

/**
 * Represents the INSET window
 */
public class InsetWindow extends SddWindow {

    /**
     * Inset pane
     */
    private SddPane insetPane;

    /**
     * Defines the name of the INSET
     */
    public String name = "default";

    /**
     * Creates the inset window
     */
    public InsetWindow() {
        super("INSET", "INSET", 500, 500);
        // Creates insetPane, so it must run before addContent(insetPane).
        onAtisChanged();
        addContent(insetPane);

        insetPane.getStyleClass().setAll("cwp-inset");
    }

    protected void onAtisChanged() {
        insetPane = new SddPane();
        // Disposes the pane when the window hides
        setOnHidden(event -> insetPane.dispose());
        // Creates the key handler
        setOnShown(event -> {
            // Key handlers are attached on show because the scene is used only after the window is
            // shown.
            getScene().setOnKeyPressed(keyEvent -> FunctionKeyDispatcher.dispatchPressed(insetPane, keyEvent));
            getScene().setOnKeyReleased(keyEvent -> FunctionKeyDispatcher.dispatchReleased(insetPane, keyEvent));
        });
        // Adds additional handlers
        focusedProperty().addListener((observable, oldValue, newValue) -> FocusManager.INSTANCE.setFocusedSddPane(insetPane));
    }

    /**
     * @return The inset pane
     */
    public SddPane getInsetPane() {
        return insetPane;
    }

    /**
     * Sets the position of the inset
     *
     * @param position The new position
     */
    public void setPosition(Point2D position) {
        // Runs on the FX thread, so callers may call this from other threads.
        Platform.runLater(() -> {
            setX(position.getX());
            setY(position.getY());
        });
    }
}
