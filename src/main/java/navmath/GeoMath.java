package navmath;

/**
 * Plane geometry of the tools, in display coordinates (NM, x east, y north).
 */
public final class GeoMath {

    private GeoMath() {
    }

    /**
     * Distance in NM between two plane points.
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return BearingUtil.distance(x1, y1, x2, y2);
    }

    /**
     * Compass bearing in degrees from the first to the second plane point.
     */
    public static double bearing(double x1, double y1, double x2, double y2) {
        // Same result as BearingUtil.bearing, in [0, 360).
        return BearingUtil.bearing(x1, y1, x2, y2);
    }

    /**
     * Turns a compass heading (clockwise from north) into a math angle (counterclockwise from
     * +x), both in degrees; heading 90 gives 0 and heading 0 gives 90.
     */
    public static double toMathAngle(double compassDeg) {
        // The result is not normalised, so heading 270 gives -180 and heading 350 gives -260.
        return 90 - compassDeg;
    }
}
