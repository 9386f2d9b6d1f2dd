package navmath;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Segment;
import geometry.Vector3;

import org.junit.jupiter.api.Test;

class NavMathTest {

    private static final double EPS = 1e-9;

    @Test
    void bearingDistanceAndProjectionInThePlane() {
        // (-3, -3) lies south-west of the origin, so the bearing is 225; a bearing of 90 points
        // east.
        assertEquals(225.0, GeoMath.bearing(0, 0, -3, -3), EPS);
        assertEquals(90.0, BearingUtil.angle(1, 1, 4, 1), EPS);
        assertEquals(5.0, GeoMath.distance(1, 1, 4, 5), EPS);
        // Heading 90 moves the point east only: (2 + 10, 3).
        Vector3 p = BearingUtil.project(2, 3, 90, 10);
        assertEquals(12.0, p.getX(), EPS);
        assertEquals(3.0, p.getY(), EPS);
    }

    /** Segments built as CpaLine builds them: position, ground speed, math angle of the heading. */
    @Test
    void closestPointOfApproachOfConvergingAndDivergingTracks() {
        // Compass 90 becomes the math angle of east, so this segment moves along +x at 300 per
        // hour.
        Segment east = new Segment(new Vector3(0, 0), 300, GeoMath.toMathAngle(90));
        Segment south = new Segment(new Vector3(20, 10), 300, GeoMath.toMathAngle(180));
        // Converging: after 0.05 h the first is at (15, 0), the second at (20, -5).
        assertEquals(Math.sqrt(50), VectorMath.cpaDistance(east, south), EPS);
        Vector3 cpa = VectorMath.cpaPoint(east, south);
        assertEquals(15.0, cpa.getX(), EPS);
        assertEquals(0.0, cpa.getY(), EPS);

        // Diverging: the closest point is now.
        Segment west = new Segment(new Vector3(-10, 0), 300, GeoMath.toMathAngle(270));
        // The tracks only move apart, so the closest time is clamped to now: the current 10 apart,
        // with the first still at x = 0.
        assertEquals(10.0, VectorMath.cpaDistance(east, west), EPS);
        assertEquals(0.0, VectorMath.cpaPoint(east, west).getX(), EPS);
    }
}
