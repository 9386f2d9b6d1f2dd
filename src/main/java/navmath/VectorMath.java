package navmath;

import geometry.Segment;
import geometry.Vector3;

/**
 * Closest point of approach of two tracks. Each track is a segment from its present position
 * to where it will be after one unit of time (with the ground speed in kt as length, one hour),
 * and both move on in straight lines at constant speed.
 */
public final class VectorMath {

    private VectorMath() {
    }

    /**
     * Smallest distance between the two tracks from now on.
     */
    public static double cpaDistance(Segment v1, Segment v2) {
        // The time is clamped at 0, so for tracks already moving apart this is their present
        // distance.
        double t = cpaTime(v1, v2);
        Vector3 p1 = positionAt(v1, t);
        Vector3 p2 = positionAt(v2, t);
        // Only x and y count; any height in the vectors is ignored.
        return Math.hypot(p1.getX() - p2.getX(), p1.getY() - p2.getY());
    }

    /**
     * Position of the first track at the time of closest approach.
     */
    public static Vector3 cpaPoint(Segment v1, Segment v2) {
        return positionAt(v1, cpaTime(v1, v2));
    }

    /**
     * Time of closest approach, in units of the segments' duration; 0 when the tracks are
     * moving apart or keep their distance.
     */
    private static double cpaTime(Segment v1, Segment v2) {
        Vector3 dp = v1.getStart().subtract(v2.getStart());
        Vector3 dv = v1.getEnd().subtract(v1.getStart()).subtract(v2.getEnd().subtract(v2.getStart()));
        double dv2 = dv.getX() * dv.getX() + dv.getY() * dv.getY();
        // Equal velocities keep the distance fixed, and this check avoids dividing by zero.
        if (dv2 == 0) return 0;
        // Example: (0,0)→(1,0) against (10,0)→(9,0) gives dp=(-10,0), dv=(2,0), t=20/4=5, where
        // both tracks are at (5,0).
        return Math.max(0, -(dp.getX() * dv.getX() + dp.getY() * dv.getY()) / dv2);
    }

    private static Vector3 positionAt(Segment v, double t) {
        Vector3 start = v.getStart();
        Vector3 end = v.getEnd();
        return new Vector3(start.getX() + (end.getX() - start.getX()) * t, start.getY() + (end.getY() - start.getY()) * t);
    }
}
