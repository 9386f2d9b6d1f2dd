/*
 * Holds one drawn line between two consecutive trajectory profile points. The owning tool fills in
 * start and end and positions the line from their screen coordinates. Overflown segments are
 * dashed only while the test feature flag is on.
 */
package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.tp.ProfilePoint;

import javafx.scene.shape.Line;

/**
 *  Represents a segment of a Trajectory Profile
 */
public class ProfileSegment {
    /**
     * Set by the owning tool after construction; both stay null until then.
     */
    public ProfilePoint start;
    public ProfilePoint end;
    public Line line;

    /**
     * Builds a solid, non-overflown segment.
     */
    public ProfileSegment() {
        this(false);
    }

    public ProfileSegment(boolean overflown) {
        line = new Line();
        line.setStroke(DataManager.COLOR_DATA_SDD.getFXById("track_extrapolate", false));
        line.setStrokeWidth(1.0);

        if (Configuration.TEST_NEW_FEATURE) {
            if (overflown) {
                // The stroke becomes a 2-pixel dash followed by a 4-pixel gap, repeating.
                line.getStrokeDashArray().addAll(2d, 4d);
            }
        }
    }
}
