/*
 * Keeps a solid 1.5 px JavaFX line between two anchor positions. redraw refreshes both anchors,
 * maps them through the current view transform and, on the FX thread, sets the line ends before
 * running the optional callback.
 */
package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.ui.sddlayers.ToolsLayer;

import javafx.application.Platform;
import javafx.geometry.Point2D;
import javafx.scene.shape.Line;
import javafx.scene.transform.Affine;

public class SolidAnchorLine {
    private ToolsLayer layer;
    private TrackPosition start;
    private TrackPosition end;
    private Line line;

    public SolidAnchorLine(ToolsLayer parent, TrackPosition anchor1, TrackPosition anchor2) {
        this.layer = parent;
        this.start = anchor1;
        this.end = anchor2;
        line = new Line();
        line.setStrokeWidth(1.5);
    }

    public TrackPosition getStart() {
        return start;
    }

    /**
     * The setters only swap the anchor; the line moves at the next redraw.
     */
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
     * Both anchors must be non-null. Coordinates are truncated to whole pixels, so a callback that
     * reads getEndX sees the whole-number value.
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
