/*
 * Mutable three-component vector: the setters change it in place, while add and subtract build new
 * vectors and leave both operands unchanged.
 */
package geometry;

public class Vector3 {

    private double x, y, z;

    /**
     * Copies the components, so later setter calls on either vector do not affect the other.
     */
    public Vector3(Vector3 other) {
        this(other.getX(), other.getY(), other.getZ());
    }

    /**
     * A vector built from two arguments has z set to 0.
     */
    public Vector3(double x, double y) {
        this(x, y, 0);
    }

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public Vector3 add(Vector3 other) {
        return new Vector3(this.x + other.getX(), this.y + other.getY(), this.z + other.getZ());
    }

    public Vector3 subtract(Vector3 other) {
        return new Vector3(this.x - other.getX(), this.y - other.getY(), this.z - other.getZ());
    }


}
