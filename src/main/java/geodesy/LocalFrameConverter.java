/*
 * Re-expresses the parent's earth-centered coordinates in a local east-north-up frame centered on
 * a chosen point at zero altitude. setOrigin fills every field that toEnu and fromEnu read, so it
 * must finish before any conversion; the constructor calls it. The overridden hooks make
 * toCartesian return local offsets in nautical miles, nautical miles and feet, and make
 * toGeodeticFromNm undo them.
 */
package geodesy;

import geometry.Vector3;

public final class LocalFrameConverter extends GeodeticConverter {

    private GeoPoint origin = null;
    private Vector3 originEcef = null;
    private Vector3 originNm = null;
    private Vector3 earthCenterLocal = null;
    private double earthCenterDistance = 0.0;

    public LocalFrameConverter(String originLat, String originLon) {
        setOrigin(originLat, originLon);
    }

    public void setOrigin(String originLat, String originLon) {
        this.origin = new GeoPoint(originLat, originLon, 0);
        this.originEcef = this.geodeticToEcef(this.origin);

        this.originNm = new Vector3(this.originEcef);

        metersToNm(this.originNm);
        // Sending the earth's center through toEnu gives about (0, 0, -R), where R is the origin's
        // distance from the earth's center, because toEnu uses geocentric latitude;
        // earthCenterDistance then holds R.
        earthCenterLocal = new Vector3(0, 0, 0);
        this.toEnu(earthCenterLocal);
        earthCenterDistance = Math.sqrt(Math.pow(earthCenterLocal.getX(), 2.0) +
              Math.pow(earthCenterLocal.getY(), 2.0) +
              Math.pow(earthCenterLocal.getZ(), 2.0));
    }

    @Override
    protected Vector3 toEcef(GeoPoint wPoint) {
        Vector3 ecef = super.toEcef(wPoint);
        toEnu(ecef);
        return ecef;
    }

    @Override
    protected GeoPoint toGeodetic(Vector3 coord) {
        fromEnu(coord);
        return super.toGeodetic(coord);
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS", justification = "Redundant calls are getX, getY and getZ. No problem in redundant here.")
    void toEnu(Vector3 coord) {
        // Latitude here is geocentric, taken from the origin's ECEF vector, not the geodetic
        // latitude stored in origin.
        double originLat = Math.atan2(this.originEcef.getZ(),
              Math.sqrt(Math.pow(this.originEcef.getX(), 2.0d) +
              Math.pow(this.originEcef.getY(), 2.0d)));

        double originLon = Math.atan2(this.originEcef.getY(), this.originEcef.getX());

        // x is the east, y the north and z the up part of the offset from the origin.
        double x = -Math.sin(originLon) * (coord.getX() - this.originEcef.getX()) +
              Math.cos(originLon) * (coord.getY() - this.originEcef.getY());

        double y = -Math.sin(originLat) * Math.cos(originLon) * (coord.getX() - this.originEcef.getX()) -
              Math.sin(originLat) * Math.sin(originLon) * (coord.getY() - this.originEcef.getY()) +
              Math.cos(originLat) * (coord.getZ() - this.originEcef.getZ());

        double z = Math.cos(originLat) * Math.cos(originLon) * (coord.getX() - this.originEcef.getX()) +
              Math.cos(originLat) * Math.sin(originLon) * (coord.getY() - this.originEcef.getY()) +
              Math.sin(originLat) * (coord.getZ() - this.originEcef.getZ());

        coord.setX(x);
        coord.setY(y);
        coord.setZ(z);
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS", justification = "Redundant calls are getX, getY and getZ. No problem in redundant here.")
    void fromEnu(Vector3 coord) {

        // The incoming z is discarded and solved again from the quadratic that puts the point on a
        // sphere of radius earthCenterDistance around earthCenterLocal, so every result sits at
        // the origin's distance from the earth's center.
        double zSq = Math.pow(this.earthCenterLocal.getZ(),2);
        double cTerm = Math.pow(coord.getX() - this.earthCenterLocal.getX(),2) +
              Math.pow(coord.getY() - this.earthCenterLocal.getY(),2) -
              Math.pow(this.earthCenterDistance,2) + zSq;

        double discriminant = 4 * zSq - 4 * cTerm;
        double sq = Math.sqrt(discriminant);
        double v1 = (2 * this.earthCenterLocal.getZ() + sq) / 2;
        double v2 = (2 * this.earthCenterLocal.getZ() - sq) / 2;

        // The root nearer zero, on the origin's side, is kept: at local (0, 0) the roots are 0 and
        // -2R, so z becomes 0. A negative discriminant, for points beyond the sphere's sideways
        // reach, makes the outputs NaN.
        double calcZ = Math.abs(v1) < Math.abs(v2) ? v1 : v2;

        coord.setZ(calcZ);

        double phi = Math.atan2(this.originEcef.getZ(),
                                Math.sqrt(Math.pow(this.originEcef.getX(),2) + Math.pow(this.originEcef.getY(),2)));

        double refLon = this.origin.getLongitudeRad();
        // Applies the transpose of the toEnu rotation and adds the origin back, giving meters in
        // the earth-centered frame.
        double x = -Math.sin(refLon) * coord.getX() -
                Math.cos(refLon) * Math.sin(phi) * coord.getY() +
                Math.cos(phi) * Math.cos(refLon) * coord.getZ() + originEcef.getX();

        double y = Math.cos(refLon) * coord.getX() -
                Math.sin(refLon) * Math.sin(phi) * coord.getY() +
                Math.sin(refLon) * Math.cos(phi) * coord.getZ() + originEcef.getY();

        double z = Math.cos(phi) * coord.getY() + Math.sin(phi) * coord.getZ() +
                originEcef.getZ();

        coord.setX(x);
        coord.setY(y);
        coord.setZ(z);

    }
}
