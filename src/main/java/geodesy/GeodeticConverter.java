/*
 * Converts between WGS84 geodetic positions and earth-centered cartesian coordinates. The public
 * methods work in mixed units, nautical miles for x and y and feet for z, and convert to and from
 * the meter-based formulas with metersToNm and nmToMeters. Both directions pass through the
 * protected hooks toEcef and toGeodetic, so a subclass can add a frame change between the unit
 * conversion and the ellipsoid math.
 */
package geodesy;

import aero.ivao.softdev.common.units.Distance;
import aero.ivao.softdev.common.units.UnitConverter;
import geometry.Vector3;

public class GeodeticConverter implements CoordinateConverter {

    // WGS84: first eccentricity squared 0.0066943799901413165, 1 - flattening 0.9966471893352525
    protected static final double secondEccentricitySq = 0.0066943799901413165 / Math.pow(0.9966471893352525, 2.0);

    /**
     * Squared semi-major and semi-minor axes in meters, used by the closed-form inverse in
     * ecefToGeodetic.
     */
    protected static final double semiMajorAxisSq = Math.pow(6378137.0d, 2.0d);
    protected static final double semiMinorAxisSq = Math.pow(6356752.314245179d, 2.0d);

    /**
     * The altitude argument reaches GeoPoint as its feet parameter, so both toCartesian overloads
     * expect feet.
     */
    public Vector3 toCartesian(String latitude, String longitude, double altitude) {
        return toCartesianNm(new GeoPoint(latitude, longitude, altitude));
    }

    @Override
    public Vector3 toCartesian(double latitude, double longitude, double altitude) {
        return toCartesianNm(new GeoPoint(latitude, longitude, altitude));
    }

    /**
     * The vector returned by toEcef is converted in place, leaving x and y in nautical miles and z
     * in feet.
     */
    public Vector3 toCartesianNm(GeoPoint coordinate) {
        Vector3 ecef = this.toEcef(coordinate);
        metersToNm(ecef);
        return ecef;
    }

    public GeoPoint toGeodeticFromNm(double x, double y, double z) {
        Vector3 ecef = new Vector3(x, y, z);
        nmToMeters(ecef);
        return this.toGeodetic(ecef);
    }

    protected Vector3 toEcef(GeoPoint wPoint) {
        return geodeticToEcef(wPoint);
    }

    protected GeoPoint toGeodetic(Vector3 coord) {
        return ecefToGeodetic(coord);
    }

    /**
     * @param wgs is the WGS84 latitude and longitude pair given in decimal
     *            degrees. The altitude is in meters
     * @return a cartesian coordinate (x,y,z) in the earth-centered reference
     *         frame. All values are in meters.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS", justification = "Redundant calls are getX, getY and getZ. No problem in redundant here.")
    Vector3 geodeticToEcef(GeoPoint wgs) {

        // d is the prime vertical radius of curvature, a / sqrt(1 - e² sin² lat), with a the
        // semi-major axis in meters and e² the first eccentricity squared.
        double d = (6378137.0d / Math.sqrt(1 - (0.0066943799901413165 * (Math.sin(wgs
              .getLatitudeRad()) * Math.sin(wgs.getLatitudeRad())))));

        double x = ((d + wgs.getAltitudeMeters()) * Math.cos(wgs.getLatitudeRad())) *
              Math.cos(wgs.getLongitudeRad());

        double y = ((d + wgs.getAltitudeMeters()) * Math.cos(wgs.getLatitudeRad())) *
              Math.sin(wgs.getLongitudeRad());

        // d is scaled by 0.9933056200098587, one minus the eccentricity squared, so z lands on the
        // flattened ellipsoid rather than on a sphere.
        double z = ((d * 0.9933056200098587) + wgs.getAltitudeMeters()) * Math.sin(wgs.getLatitudeRad());

        return new Vector3(x, y, z);

    }

    // Closed-form ECEF to geodetic conversion on the WGS84 ellipsoid
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS", justification = "Redundant calls are getX, getY and getZ. No problem in redundant here.")
    GeoPoint ecefToGeodetic(Vector3 coord) {

        double z2 = Math.pow(coord.getZ(), 2.0d);
        // r is the point's distance from the polar axis; F, G, C, S, P and Q feed ro, and each
        // uses those computed before it, so their order matters.
        double r2 = Math.pow(coord.getX(), 2.0d) + Math.pow(coord.getY(), 2.0d);
        double r = Math.sqrt(r2);
        double E2 = semiMajorAxisSq - semiMinorAxisSq;
        double F = 54.0d * semiMinorAxisSq * z2;
        double G = r2 + 0.9933056200098587 * z2 - 0.0066943799901413165 * E2;
        double C = 4.481472345240445e-05 * F * r2 / (G * G * G);
        double S = Math.pow(1.0d + C + Math.sqrt((C * C) + 2.0d * C), 1.0d / 3.0d);
        double P = F / (3.0d * Math.pow((S + (1.0d / S) + 1.0d), 2.0d) * G * G);
        double Q = Math.sqrt(1.0d + 8.96294469048089e-05 * P);
        double ro = -(0.0066943799901413165 * P * r) / (1.0d + Q) +
                Math.sqrt(((semiMajorAxisSq / 2.0d) * (1.0d + (1.0d / Q))) -
                        (0.9933056200098587 * P * z2 / (Q * (1.0d + Q))) - (P * r2 / 2.0d));

        double tmp = Math.pow(r - 0.0066943799901413165 * ro, 2.0d);
        double U = Math.sqrt(tmp + Math.pow(coord.getZ(), 2.0d));
        double V = Math.sqrt(tmp + (0.9933056200098587 * Math.pow(coord.getZ(), 2.0d)));
        double zo = (semiMinorAxisSq * coord.getZ()) / (6378137.0d * V);

        double height = U * (1.0d - (4.0408299984661445E13 / (6378137.0d * V)));
        // Latitude comes from atan over r, so it stays within ±90 degrees, while atan2 gives
        // longitude in (-180, 180], east positive.
        double lat = Math.toDegrees(Math.atan(((coord.getZ()) + (secondEccentricitySq * zo)) / r));
        double lon = Math.toDegrees(Math.atan2(coord.getY(), coord.getX()));

        return new GeoPoint(lat, lon, height);
    }

    /**
     * Reverses metersToNm: x and y are multiplied by meters per nautical mile, and z, held in
     * feet, is divided by feet per meter.
     */
    void nmToMeters(Vector3 coord) {
        coord.setX((coord.getX() == 0) ? 0 : (coord.getX() * 1852));
        coord.setY((coord.getY() == 0) ? 0 : (coord.getY() * 1852));
        coord.setZ((coord.getZ() == 0) ? 0 : (coord.getZ() / 3.28083989501));
    }

    void metersToNm(Vector3 coord) {
        coord.setX(UnitConverter.convert(coord.getX(), Distance.M, Distance.NM));
        coord.setY(UnitConverter.convert(coord.getY(), Distance.M, Distance.NM));
        coord.setZ(UnitConverter.convert(coord.getZ(), Distance.M, Distance.FT));
    }

}
