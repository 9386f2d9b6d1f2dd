package geodesy;

import geometry.Vector3;

/**
 * Converts geographic coordinates to cartesian coordinate system.
 */
public interface CoordinateConverter {

    /**
     * Unit and axis meaning of the result are set by each implementation.
     */
    Vector3 toCartesian(double latitude, double longitude, double altitude);
}
