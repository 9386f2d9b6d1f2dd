package navmath;

import geometry.Vector3;

/**
 * Bearings, distances and projections in the display plane (x east, y north, same unit on both
 * axes). Bearings are compass degrees: 0 along +y, clockwise, in [0, 360).
 */
public final class BearingUtil {

    private BearingUtil() {
    }

    /**
     * Compass bearing from (x1, y1) to (x2, y2); a move along +x gives 90.
     */
    public static double bearing(double x1, double y1, double x2, double y2) {
        // atan2(dx, dy), not (dy, dx), measures clockwise from +y. Two equal points give 0.
        double brg = Math.toDegrees(Math.atan2(x2 - x1, y2 - y1));
        // Folds the (-180, 180] range of atan2 into [0, 360), so -90 becomes 270.
        return brg < 0 ? brg + 360 : brg;
    }

    /**
     * Same as {@link #bearing}: the compass angle of the line from the first to the second point.
     */
    public static double angle(double x1, double y1, double x2, double y2) {
        return bearing(x1, y1, x2, y2);
    }

    /**
     * Point reached from (x, y) after dist along the compass bearing brgDeg.
     */
    public static Vector3 project(double x, double y, double brgDeg, double dist) {
        double brg = Math.toRadians(brgDeg);
        // sin goes to x and cos to y because bearings start at north, so 90 moves only along +x.
        return new Vector3(x + dist * Math.sin(brg), y + dist * Math.cos(brg));
    }

    /**
     * Straight-line distance between two plane points.
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }
}
