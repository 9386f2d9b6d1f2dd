/*
 * Draws a line from the first anchor's position to the point where the two tracks come closest,
 * and keeps that closest distance for callers. redraw refreshes both anchors and derives each
 * track's heading from its previous and current plot. It then builds a motion segment per track
 * from position, ground speed and heading, and passes both segments to VectorMath for the distance
 * and the point. The distance is stored before the screen update is queued, so the callback passed
 * to redraw can read it through getDistance.
 */
package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.ui.sddlayers.ToolsLayer;

import geometry.Segment;
import geometry.Vector3;
import navmath.GeoMath;
import navmath.VectorMath;

import javafx.application.Platform;
import javafx.geometry.Point2D;
import javafx.scene.shape.Line;
import javafx.scene.transform.Affine;

public class CpaLine {
    private ToolsLayer layer;
    private TrackPositionSource anchor1;
    private TrackPositionSource anchor2;
    private Line line;
    private double distance = 0d;

    public CpaLine(ToolsLayer parent, TrackPositionSource anchor1, TrackPositionSource anchor2) {
        layer = parent;
        this.anchor1 = anchor1;
        this.anchor2 = anchor2;

        line = new Line();
        line.setStrokeWidth(2.0);
    }

    public void setAnchor1(TrackPositionSource anchor1) {
        this.anchor1 = anchor1;
    }

    public void setAnchor2(TrackPositionSource anchor2) {
        this.anchor2 = anchor2;
    }

    public Line getLine() {
        return line;
    }

    public double getDistance() {
        return distance;
    }

    public void redraw(Runnable fxCallback) {
        // If either anchor is missing, nothing is computed and the callback never runs.
        if(anchor1 == null || anchor2 == null) return;

        anchor1.updatePosition();
        anchor2.updatePosition();

        double hdg1 = bearingDeg(anchor1.getTrack().getPreviousPlot().posX, anchor1.getTrack().getPreviousPlot().posY,
                anchor1.getTrack().getCurrentPlot().posX, anchor1.getTrack().getCurrentPlot().posY);

        double hdg2 = bearingDeg(anchor2.getTrack().getPreviousPlot().posX, anchor2.getTrack().getPreviousPlot().posY,
                anchor2.getTrack().getCurrentPlot().posX, anchor2.getTrack().getCurrentPlot().posY);

        double[] pos1 = anchor1.getValues();
        anchor2.getValues();

        Affine affine = layer.getController().getView().getTransform();

        Segment v1 = new Segment(anchor1.getPosition(), anchor1.getTrack().getCurrentPlot().groundSpeed, GeoMath.toMathAngle(hdg1));
        Segment v2 = new Segment(anchor2.getPosition(), anchor2.getTrack().getCurrentPlot().groundSpeed, GeoMath.toMathAngle(hdg2));

        // This is written on the calling thread before runLater, so getDistance inside fxCallback
        // sees the new value.
        distance = VectorMath.cpaDistance(v1, v2);
        Vector3 cpa = VectorMath.cpaPoint(v1, v2);

        Point2D pt1 = affine.transform(pos1[0], pos1[1]);
        Point2D pt2 = affine.transform(cpa.getX(), cpa.getY());

        Platform.runLater(() -> {
            line.setStartX((int)pt1.getX());
            line.setStartY((int)pt1.getY());
            line.setEndX((int)pt2.getX());
            line.setEndY((int)pt2.getY());
            if(fxCallback != null) fxCallback.run();
        });
    }

    // Bearing in degrees of the movement from start to end in plane coordinates
    private double bearingDeg(double startX, double startY, double endX, double endY) {
        // atan2(1, 0) is pi/2, so the result runs clockwise from +y: dx 1, dy 0 gives 90, and dx
        // -1, dy 0 gives -90, which becomes 270. Two equal plots give atan2(0, 0) = 0, hence 90.
        double track = Math.atan2(1d, 0d) - Math.atan2((endY - startY), (endX - startX));
        track = (track * 180) / Math.PI;
        if (track < 0)
            track += 360;

        return track;
    }
}
