/*
 * Base for popups shown on the SDD pane: a styled vertical box whose subclasses lay out their
 * content in build(), using the track, pane and click event set beforehand. Key presses and
 * releases are forwarded to FunctionKeyDispatcher with whatever pane is set when the key event
 * arrives, so setSddPane may come after construction. positionAtClick places the box relative to
 * the stored click, and clampToParent pulls it back inside a given pane.
 */
package app.jalrovia;

import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.FunctionKeyDispatcher;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

public abstract class JalroVia extends VBox {

    /**
     * Track, pane and click event are plain fields that subclasses read in build(), so the setters
     * must be called before build().
     */
    protected Track track;
    protected SddPane sddPane;
    protected MouseEvent clickEvent;
    protected double offsetX;
    protected double offsetY;

    public JalroVia() {
        getStyleClass().add("sdd-popup");

        setOnKeyPressed(event -> FunctionKeyDispatcher.dispatchPressed(sddPane, event));
        setOnKeyReleased(event -> FunctionKeyDispatcher.dispatchReleased(sddPane, event));
    }


    public void setTrack(Track track) {
        this.track = track;
    }

    public SddPane getSddPane() {
        return sddPane;
    }

    public void setSddPane(SddPane sddPane) {
        this.sddPane = sddPane;
    }

    public void setClickEvent(MouseEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    /**
     * Build the popup and position it accordingly.
     */
    public abstract void build();

    /**
     * Adds a child to the VBox.
     */
    protected void addChild(Node child) {
        this.getChildren().add(child);
    }

    /**
     * Translate the popup next to the click event.
     */
    public void positionAtClick() {
        // With no click event stored the popup keeps its current translation; a click at scene
        // point (500, 300) gives a translation of (380, 250).
        if (clickEvent != null) {
            setTranslateX(clickEvent.getSceneX() - 120);
            setTranslateY(clickEvent.getSceneY() - 50);
        }
    }

    public void onOpen() {

    }

    /**
     * Moves the popup back inside the parent pane, 10 pixels from the edge it crossed.
     */
    public void clampToParent(SddPane parent) {
        // For a popup narrower than the pane, an overflow on the right moves it to 10 pixels from
        // the right edge, e.g. pane 800 wide, popup 200 wide, translateX 700 gives 800 - 200 - 10
        // = 590, and a negative X becomes 10. A popup wider than the pane is pinned 10 pixels from
        // the left only when it overflows on the right.
        if (getWidth() <= parent.getWidth()) {
            if (getTranslateX() + getWidth() > parent.getWidth()) {
                setTranslateX(parent.getWidth() - getWidth() - 10);
            } else if (getTranslateX() < 0) {
                setTranslateX(10);
            }
        } else {
            if (getTranslateX() + getWidth() > parent.getWidth())
                setTranslateX(10);
        }

        // The vertical axis follows the same rules as the horizontal one, using heights and
        // translateY.
        if (getHeight() <= parent.getHeight()) {
            if (getTranslateY() + getHeight() > parent.getHeight()) {
                setTranslateY(parent.getHeight() - getHeight() - 10);
            } else if (getTranslateY() < 0) {
                setTranslateY(10);
            }
        } else {
            if (getTranslateY() + getHeight() > parent.getHeight())
                setTranslateY(10);
        }
    }

    /**
     * The offset is only stored and returned here; nothing in this class reads it.
     */
    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffset(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
