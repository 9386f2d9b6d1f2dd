/*
 * Places a map label at an anchor position on the tools layer and removes it on a double click
 * inside its bounds. Colour and font come from the "map_label" entries, with white as the fallback
 * colour. updatePositions re-reads the anchor and moves the label's top-left corner to the
 * anchor's screen point. reanchor opens a map-label dialog at the current mouse position before
 * switching to the new anchor.
 */
package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.WindowManager;
import aero.ivao.softdev.ivac.ui.sddlayers.ToolsLayer;

import app.maplabel.MapLabelDialog;

import javafx.application.Platform;
import javafx.geometry.Point2D;
import javafx.scene.control.Label;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.transform.Affine;

public class LabelTool extends LayerTool {
    /**
     * Loaded once when the class is initialised and shared by every label.
     */
    private static final Font FONT = DataManager.FONTS_DATA_SDD.getStyledFont("map_label", 10);

    private ToolsLayer layer;
    private TrackPosition anchor;
    private Label label;

    public LabelTool(ToolsLayer parent, TrackPosition anchor) {
        label = new Label();
        layer = parent;
        this.anchor = anchor;
        label.setFont(FONT);
        // Sets the first text colour through the same path a later colour refresh uses.
        refreshColors();
    }

    @Override
    public void updatePositions() {
        // The anchor refresh, the transform lookup and the move all run together on the FX thread.
        Platform.runLater(() -> {
            anchor.updatePosition();
            double[] pos = anchor.getValues();
            Affine affine = layer.getController().getView().getTransform();
            Point2D newPosition = affine.transform(pos[0],pos[1]);
            label.setTranslateX(newPosition.getX());
            label.setTranslateY(newPosition.getY());
        });
    }

    @Override
    public void refreshColors() {
        Color color = DataManager.COLOR_DATA_SDD.getFXById("map_label", false, Color.WHITE);
        label.setTextFill(color);
    }

    @Override
    public void removeFrom(ToolsLayer layer) {
        layer.getChildren().remove(label);
    }

    @Override
    public boolean onMouseClick(double x, double y, int clickCount) {
        // The hit test treats the translate as the top-left corner and uses the current rendered
        // width and height. Single clicks and clicks outside the label return false.
        if(clickCount == 2 && x >= label.getTranslateX() && x <= label.getTranslateX() + label.getWidth() && y >= label.getTranslateY() && y <= label.getTranslateY() + label.getHeight()) {
            layer.removeLabelTool(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean belongsTo(Track track) {
    	// This tool is never tied to a track, so no track match selects it.
    	return false;
    }

    public void reanchor(TrackPosition anchor) {

        MapLabelDialog popup = new MapLabelDialog();
        popup.setSddPane(WindowManager.getInstance().getCwpWindow().getPopupPane());
        popup.build();
        popup.setTranslateX(layer.getController().getMouseX());
        popup.setTranslateY(layer.getController().getMouseY());
        WindowManager.getInstance().getCwpWindow().getPopupPane().addPopup(popup);

        // The dialog is shown before the anchor changes, and the label does not move until the
        // next updatePositions.
        this.anchor = anchor;
    }

    public Label getLabel() {
        return label;
    }
}
