/*
 * Keeps a dashed JavaFX line between two anchor positions. redraw refreshes both anchors, maps
 * their plane coordinates through the view transform, sets the line ends on the FX thread and then
 * runs the optional callback.
 */
package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.ui.sddlayers.ToolsLayer;

import javafx.application.Platform;
import javafx.geometry.Point2D;
import javafx.scene.shape.Line;
import javafx.scene.transform.Affine;

public class DashedAnchorLine {

    private ToolsLayer layer;
    private TrackPosition start;
    private TrackPosition end;
    private Line line;

    public DashedAnchorLine(ToolsLayer parent, TrackPosition anchor1, TrackPosition anchor2) {
        layer = parent;
        start = anchor1;
        end = anchor2;
        line = new Line();
        line.setStrokeWidth(2.0);
        // Dash pattern: 4 px drawn, then an 8 px gap.
        line.getStrokeDashArray().addAll(4d, 8d);
    }

    public TrackPosition getStart() {
        return start;
    }

    public void setStart(TrackPosition anchor1) {
        start = anchor1;
    }

    public TrackPosition getEnd() {
        return end;
    }

    public void setEnd(TrackPosition anchor2) {
        end = anchor2;
    }

    public Line getLine() {
        return line;
    }

    /**
     * This only changes visibility; redraw still moves the line.
     */
    public void hide() {
        line.setVisible(false);
    }

    /**
     * Both anchors must be non-null. Screen coordinates are truncated to whole pixels before they
     * are set.
     */
    public void redraw(Runnable fxCallback) {
        start.updatePosition();
        end.updatePosition();

        double[] pos1 = start.getValues();
        double[] pos2 = end.getValues();

        Affine affine = layer.getController().getView().getTransform();

        Point2D pt1 = affine.transform(pos1[0], pos1[1]);
        Point2D pt2 = affine.transform(pos2[0], pos2[1]);

        Platform.runLater(() -> {
            line.setStartX((int)pt1.getX());
            line.setStartY((int)pt1.getY());
            line.setEndX((int)pt2.getX());
            line.setEndY((int)pt2.getY());
            if(fxCallback != null) fxCallback.run();
        });
    }
}
