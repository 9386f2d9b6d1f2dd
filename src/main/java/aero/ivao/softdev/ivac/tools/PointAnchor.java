/*
 * An anchor fixed at plane coordinates x, y; fillValues writes them into result[0] and result[1],
 * and the setters move it.
 */
package aero.ivao.softdev.ivac.tools;

public class PointAnchor extends TrackPosition {

    double x, y;

    public PointAnchor(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public void fillValues(double[] result) {
        result[0] = x;
        result[1] = y;
    }
}
