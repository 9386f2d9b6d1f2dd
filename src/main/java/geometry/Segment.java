/*
 * Represents a line segment as two copied end points; the getters also return copies, so callers
 * cannot change a segment through them. Length, bearing and setLength use only x and y, while dot
 * also uses z.
 */
package geometry;

import navmath.BearingUtil;

public class Segment {

    private Vector3 start, end;

    public Segment(Segment other) {
        this(other.getStart(), other.getEnd());
    }

    public Segment(Vector3 start, Vector3 end) {
        this.start = new Vector3(start);
        this.end = new Vector3(end);
    }

    public Segment(Vector3 start, double length, double angle) {
        this.start = new Vector3(start);
        angle = Math.toRadians(angle);
        // The angle is in degrees, counterclockwise from the +x axis, and the new end has z 0.
        this.end = new Vector3(this.start.getX() + Math.cos(angle) * length, this.start.getY() + Math.sin(angle) * length);

    }

    public Vector3 getStart() {
        return new Vector3(this.start);
    }

    public Vector3 getEnd() {
        return new Vector3(this.end);
    }

    public double getLength() {
        return BearingUtil.distance(this.start.getX(), this.start.getY(), this.end.getX(), this.end.getY());
    }

    public double getBearing() {
        double angle = Math.toDegrees(Math.atan2(this.end.getY() - this.start.getY(), this.end.getX() - this.start.getX()));
        // atan2 returns (-180, 180], so negative angles are moved into [0, 360): a direction of
        // (0, -1) gives -90, returned as 270.
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    /**
     * Keeps the start and the bearing and rebuilds the end with z 0; a zero-length segment has
     * bearing 0, so it grows along +x.
     */
    public void setLength(double length) {
        double angle = Math.toRadians(this.getBearing());
        this.end = new Vector3(this.start.getX() + Math.cos(angle) * length, this.start.getY() + Math.sin(angle) * length);
    }

    public Segment add(Segment other) {
        Vector3 d1 = this.end.subtract(this.start);
        Vector3 d2 = other.end.subtract(other.start);
        // The returned end is start + d1 + d2, the sum of the two directions.
        return new Segment(this.start, (this.start.add(d1)).add(d2));
    }

    /**
     * Works on a copy; a negative scalar makes setLength place the end on the opposite side of the
     * start.
     */
    public Segment scale(double scalar) {
        Segment v = new Segment(this);
        v.setLength(v.getLength() * scalar);
        return v;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS", justification = "Manuelly checked, false positive.")
    public double dot(Segment other) {
        return (this.end.getX() - this.start.getX())*(other.end.getX() - other.start.getX()) +
              (this.end.getY() - this.start.getY())*(other.end.getY() - other.start.getY()) +
              (this.end.getZ() - this.start.getZ())*(other.end.getZ() - other.start.getZ());
    }
}
