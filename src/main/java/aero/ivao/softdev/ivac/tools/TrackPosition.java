package aero.ivao.softdev.ivac.tools;

import geometry.Vector3;

/**
 * Track Position abstract
 */
abstract public class TrackPosition
{
    /**
     * Reused buffer: index 0 is x and index 1 is y, filled by fillValues on each update.
     */
    private double[] values = new double[2];
    private Vector3 position = new Vector3(0, 0);

    public double[] getValues() {
        return values;
    }

    /**
     * Update projected position
     */
    public void updatePosition() {
        // The position vector is only refreshed here; getPosition returns stale values until this
        // runs.
        this.fillValues(values);
        position.setX(values[0]);
        position.setY(values[1]);
    }

    /**
     * Get projected position
     * @return Position vector
     */
    public Vector3 getPosition() {
        return this.position;
    }

    /**
     * Fill Values
     *
     * @param result Result array
     */
    public abstract void fillValues(double[] result);

    /**
     * Defaults to zero for sources with no speed.
     */
    public double getGroundSpeed() {
        return 0.0;
    }
}
