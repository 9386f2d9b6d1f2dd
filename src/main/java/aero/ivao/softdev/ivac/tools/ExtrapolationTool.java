/*
 * Draws a downloaded trajectory profile on a tools layer as a chain of small circles, name labels
 * and connecting lines. The constructor builds one marker and one label per profile point, storing
 * them on the shared ProfilePoint objects. It also builds one ProfileSegment for each pair of
 * consecutive points. updatePositions maps each point's projected x/y through the viewport
 * transform into screen coordinates, then stretches every segment between the screen positions of
 * its two points. refreshColors re-reads the configured colours, and removeFrom takes the markers,
 * labels and lines back off a given layer.
 */
package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.tp.ProfilePoint;
import aero.ivao.softdev.ivac.tp.TrajectoryProfile;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.ToolsLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Font;
import javafx.scene.transform.Affine;

/**
 * Extrapolation Tool
 */
public class ExtrapolationTool extends LayerTool
{
    /**
     * Trajectory Profile
     */
    private TrajectoryProfile profile;

    /**
     * Parent Layer
     */
    private ToolsLayer layer;

    /**
     * Default Label Font
     */
    private static final Font labelFont =
            DataManager.FONTS_DATA_SDD.getStyledFont("explt", 10);

    /**
     * Segments between consecutive points, each referencing the same ProfilePoint objects as the
     * profile, so a segment's ends follow whatever screen coordinates updatePositions last stored
     * on those points. A profile of n points yields n-1 segments, and none for zero or one point.
     */
    private List<ProfileSegment> lines;

    /**
     * Default Constructor
     *
     * @param parentLayer ParentLayer of Extrapolation Tool
     * @param profile     Trajectory profile to display
     */
    public ExtrapolationTool(ToolsLayer parentLayer,
                             TrajectoryProfile profile)
    {
        this.profile = profile;
        this.layer = parentLayer;
        this.lines = new ArrayList<>();

        // Create Marker and Label
        Color color = DataManager.COLOR_DATA_SDD.getFXById("track_extrapolate", false);
        // Falls back to the marker colour when the label colour lookup yields null.
        Color labelColor = Optional.ofNullable(DataManager.COLOR_DATA_SDD.getFXById("track_extrapolate_label", false)).orElse(color);

        // Holds the segment opened at the previous point until the next point closes it; the
        // segment opened at the last point is never closed or added to lines.
        ProfileSegment previousLine = null;
        for (ProfilePoint point : this.profile.getPoints()) {
            point.marker = new Circle(3.0, color);
 
            if (Configuration.TEST_NEW_FEATURE) {
                // With the test flag on, the label also shows the ETO and the distance with one
                // decimal in a four-character field, e.g. 12.34 gives "12.3" and 5.0 gives " 5.0".
                point.label = new Label(point.pointName + " " + point.eto + " " + String.format("%4.1f", point.distance));
            } else {
                point.label = new Label(point.pointName);
            }
            point.label.setFont(labelFont);
            point.label.setTextFill(labelColor);
            point.label.setAlignment(Pos.CENTER_LEFT);

            if (previousLine != null) {
                previousLine.end = point;
                lines.add(previousLine);
            }
            // A segment's dash style comes from the overflown flag of its start point.
            previousLine = new ProfileSegment(point.overflown);
            previousLine.start = point;

        }

        // Update position
        updatePositions();
    }

    /**
     * Returns the profile whose points carry this tool's markers and labels.
     */
    public TrajectoryProfile getProfile() {
        return this.profile;
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up in updatePositions,
     * refreshColors and removeFrom.
     */
    public List<ProfileSegment> getLines() {
        return this.lines;
    }

    /**
     * Refresh Colors
     */
    @Override
    public void refreshColors() {
        Color color = DataManager.COLOR_DATA_SDD.getFXById("track_extrapolate", false);
        Color labelColor = Optional.ofNullable(DataManager.COLOR_DATA_SDD.getFXById("track_extrapolate_label", false)).orElse(color);
        for (ProfilePoint point : this.profile.getPoints()) {
            point.marker.setStroke(color);
            point.label.setTextFill(labelColor);
        }

        for (ProfileSegment line : this.lines) {
            line.line.setStroke(color);
        }
    }

    /**
     * Update position
     */
    @Override
    public void updatePositions() {
        // Points must already have been projected with ProfilePoint.project, because their x and y
        // feed this transform.
        Affine affine = this.layer.getController().getViewport().getTransform();
        for (ProfilePoint point : this.profile.getPoints()) {
            Point2D pt = affine.transform(point.x, point.y);
            point.screenX = pt.getX();
            point.screenY = pt.getY();

            point.marker.setTranslateX(point.screenX);
            point.marker.setTranslateY(point.screenY);

            // The label starts 8 pixels right of the marker centre, level with it vertically.
            point.label.setTranslateX(point.screenX + 8);
            point.label.setTranslateY(point.screenY);
        }

        // Runs after the point loop so each segment reads the screen coordinates just computed for
        // its points.
        for (ProfileSegment line : this.lines) {
            line.line.setStartX(line.start.screenX);
            line.line.setStartY(line.start.screenY);
            line.line.setEndX(line.end.screenX);
            line.line.setEndY(line.end.screenY);
        }
    }

    /**
     * Remove Tool from layer
     *
     * @param layer Parent Layer
     */
    @Override
    public void removeFrom(ToolsLayer layer) {
        for (ProfilePoint point : this.profile.getPoints()) {
            layer.getChildren().remove(point.marker);
            layer.getChildren().remove(point.label);
        }

        for (ProfileSegment line : this.lines) {
            layer.getChildren().remove(line.line);
        }
    }

    /**
     * Process Mouse Click
     *
     * @param x           X coordinate
     * @param y           Y coordinate
     * @param clickCount  Click count
     */
    @Override
    public boolean onMouseClick(double x, double y, int clickCount) {
        // Returns false for every click, whatever its position or count.
        return false;
    }

    /**
     * Checks whether this Layer Tool belongs to specific track
     *
     * @param track Track
     * @return <code>true</code> if Layer Tool is assigned to specific track; <code>false</code> otherwise
     */
    @Override
    public boolean belongsTo(Track track) {
        // Compares by reference, so only the exact Track instance the profile was built for
        // matches.
        return this.profile.getTrack() == track;
    }
}
