/*
 * Holds the registered maps and turns their raw XML values into drawable geometry. registerMap
 * appends maps, then postLoad sorts them by layer, defaults each order to the id, and resolves
 * points, symbols and labels to projected cartesian coordinates, taken from their own lat/lon or
 * from a named point in DataManager.POINTS_DATA. It then runs the handler for Arc, Radial, Lines
 * or Path. Lines and paths gain midpoints until no segment spans more than one degree, radials
 * gain end and tick points, and arcs get a start angle and sweep.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.magvar.TSAGeoMag;

import navmath.BearingUtil;

import geodesy.GeoPoint;

import geometry.Vector3;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapsData {

    private static final Logger log = LoggerFactory.getLogger(MapsData.class);

    /**
     * Projected pole positions, set by handleShapes before a map's shapes are processed and read
     * by handleShapeRadial; they stay null until a map with shapes is handled.
     */
    Vector3 northPole_, southPole_;

    /**
     * Holds maps in registration order until postLoad sorts them by layer.
     */
    private List<Map> maps = new ArrayList<>();

    /**
     * Linear, case-insensitive search returning the first match or null; a null argument matches
     * nothing, since equalsIgnoreCase returns false for null.
     */
    public Map getMapById(String id) {
        return maps.stream()
                .filter(map -> map.id.equalsIgnoreCase(id))
                .findFirst()
                .orElse(null);
    }

    public void registerMap(Map map) {
        maps.add(map);
    }

    public List<Map> allMaps() {
        return maps;
    }

    public void postLoad() {
        // List.sort is stable, so maps on the same layer keep their registration order.
        maps.sort(Comparator.comparingInt(o -> o.layer));

        maps.forEach(map -> {
            if (map.order == null) {
                map.order = map.id;
            }

            // JAXB leaves a list null when its element is absent from the XML, hence each null
            // check.
            if (map.shapes != null) {
                handleShapes(map);
            }

            if (map.symbols != null) {
                map.symbols.forEach(this::handleSymbolPoint);
            }

            if (map.labels != null) {
                handleLabelPoint(map);
            }

        });
    }

    /**
     * Iterates through all the shapes and calls the corresponding handle method
     */
    private void handleShapes(Map map) {
        //Populate pole caches, which are used to calculate the radial correction angle
        northPole_ = FirConfiguration.projection.toCartesian(90, 0, 0);
        // Only handleShapeRadial reads these, and they are set here so that every radial in this
        // map sees them.
        southPole_ = FirConfiguration.projection.toCartesian(-90, 0, 0);

        for (Drawable shape : map.shapes) {
            // Must run before the type handlers, because they read cartesianX/cartesianY and, for
            // referenced points, the lat/lon strings copied from the named point.
            setReferencePoint(shape); //Set point "ref" value to each of its points

            // A shape matching none of these four checks only gets its reference points resolved.
            if (shape instanceof Arc) {
                handleShapeArc((Arc) shape);
            } else if (shape instanceof Radial) {
                handleShapeRadial((Radial) shape);
            } else if (shape instanceof Lines) {
                handleShapeLines((Lines) shape);
            } else if (shape instanceof Path) {
                handleShapePath((Path) shape);
            }
        }
    }

    /**
     * Resolve label coordinates from lat/lon or referenced points
     */
    private void handleLabelPoint(Map map) {
        for (Labeled label : map.labels) {
            // An empty ref counts as no ref, so the label is placed from its own lat/lon.
            if (label.ref == null || label.ref.isEmpty()) {
                //Use lat/lon if no ref points available
                Vector3 coord = FirConfiguration.projection.toCartesian(label.lat, label.lon, 0);
                label.cartesianX = coord.getX();
                label.cartesianY = coord.getY();
            } else {
                //Use point from points.xml
                aero.ivao.softdev.ivac.data.points.Point refPoint = DataManager.POINTS_DATA.getPointById(label.ref);
                if (refPoint == null) {
                    // An unknown ref is logged and the label is skipped, keeping whatever
                    // coordinates it already had.
                    log.error("MapData: Using point " + label.ref + " not declared in points.xml");
                    continue;
                }

                //Cascade
                label.cartesianX = refPoint.cartesianX;
                label.cartesianY = refPoint.cartesianY;
                label.lat = refPoint.lat;
                label.lon = refPoint.lon;
            }
        }
    }

    private void handleSymbolPoint(Symbol symbol) {
        //Obtain symbol object from symbol data
        symbol.symbolObject = DataManager.SYMBOL_DATA_MAP.getSymbol(symbol.id);

        if (symbol.ref == null || symbol.ref.isEmpty()) {
            //Use lat/lon if no ref points available
            Vector3 coord = FirConfiguration.projection.toCartesian(symbol.lat, symbol.lon, 0);
            symbol.cartesianX = coord.getX();
            symbol.cartesianY = coord.getY();
        } else {
            //Use point from points.xml
            aero.ivao.softdev.ivac.data.points.Point refPoint = DataManager.POINTS_DATA.getPointById(symbol.ref);
            if (refPoint == null) {
                // This method handles one symbol, so return leaves only this symbol unplaced.
                log.error("MapData: Using point " + symbol.ref + " not declared in points.xml");
                return;
            }

            //Cascade
            symbol.cartesianX = refPoint.cartesianX;
            symbol.cartesianY = refPoint.cartesianY;
            symbol.lat = refPoint.lat;
            symbol.lon = refPoint.lon;
        }
    }

    /**
     * Intermediate points calculation, lines are drawn as pairs of points
     */
    private void handleShapeLines(Lines shape) {
        if (shape.points == null) {
            return;
        }

        // Points form independent pairs (0,1), (2,3) and so on; i moves past a pair only once it
        // is short enough, and a split inserts the midpoint twice so the pairs stay aligned.
        // Example with followgrid, (0,0) to (0,3): first split at 1.5, then at 0.75 and 2.25,
        // ending as four pairs of 0.75 degrees.
        for (int i = 0; i < shape.points.size() - 1; ) {
            Point p1 = shape.points.get(i);
            Point p2 = shape.points.get(i + 1);

            double lat1 = GeoPoint.parse(p1.lat);
            double lon1 = GeoPoint.parse(p1.lon);

            double lat2 = GeoPoint.parse(p2.lat);
            double lon2 = GeoPoint.parse(p2.lon);

            // This is a planar distance in degrees of latitude and longitude, not a geodesic
            // length; any segment above one degree is split.
            double hypotenuse = Math.sqrt((lat2 - lat1) * (lat2 - lat1) + (lon2 - lon1) * (lon2 - lon1));

            if (hypotenuse > 1) {
                //Calculate midpoint
                Point pt = new Point();
                Point pt2 = new Point();
                double lat = 0, lon = 0;
                // The plain average keeps a segment that lies along a parallel on that parallel,
                // whereas a great circle midpoint would move it toward the pole.
                if (shape.followgrid) {
                    //Take midpoint of lat & lon, easier
                    lat = lat1 + (lat2 - lat1) / 2;
                    lon = lon1 + (lon2 - lon1) / 2;
                } else {
                    //Great circle midpoint between 2 points

                    double Bx = Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lon2 - lon1));
                    double By = Math.cos(Math.toRadians(lat2)) * Math.sin(Math.toRadians(lon2 - lon1));

                    // Example: (0,0) and (0,2) give lat atan2(0, ...) = 0 and lon atan2(sin 2°, 1
                    // + cos 2°) = 1°.
                    lat = Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(lat1)) + Math.sin(Math.toRadians(lat2)), Math.sqrt((Math.cos(Math.toRadians(lat1)) + Bx) * (Math.cos(Math.toRadians(lat1)) + Bx) + By * By)));
                    lon = lon1 + Math.toDegrees(Math.atan2(By, Math.cos(Math.toRadians(lat1)) + Bx));
                }
                // The midpoint is formatted back to a string with its degree, apostrophe, dot and
                // double-quote characters removed, and GeoPoint.parse reads that string when the
                // new segments are tested.
                GeoPoint pointWgs = new GeoPoint(lat, lon, 0);

                //Calculate and assign cartesian coordinates based on lat/lon
                pt.lat = pointWgs.formatLatitude().replaceAll("[°'.\"]", "");
                pt.lon = pointWgs.formatLongitude().replaceAll("[°'.\"]", "");
                // pt2 is a separate object with the same values, so each of the two resulting
                // pairs owns its endpoint.
                pt2.lat = pt.lat;
                pt2.lon = pt.lon;
                Vector3 coords = FirConfiguration.projection.toCartesian(lat, lon, 0);
                pt.cartesianX = coords.getX();
                pt.cartesianY = coords.getY();
                pt2.cartesianX = pt.cartesianX;
                pt2.cartesianY = pt.cartesianY;

                //Insert 2 points back to the points list
                shape.points.add(i + 1, pt);
                shape.points.add(i + 2, pt2);
            } else {
                //Move to next pair of points only if none added
                i += 2;
            }
        }
    }

    /**
     * Intermediate points calculation, paths are real world geographic paths
     */
    private void handleShapePath(Path shape) {
        if (shape.points == null) {
            return;
        }

        boolean closed = false;

        //Add a copy of the first point at the end so that we could measure the distance between first and last point
        Point firstPoint = shape.points.get(0);
        Point lastPoint = shape.points.get(shape.points.size() - 1);
        // With close set, a copy of the first point is appended so the closing leg is subdivided
        // like any other segment.
        if (shape.close && (firstPoint.lat != lastPoint.lat || firstPoint.lon != lastPoint.lon)) {
            Point pt = new Point();
            pt.lat = firstPoint.lat;
            pt.lon = firstPoint.lon;
            pt.cartesianX = firstPoint.cartesianX;
            pt.cartesianY = firstPoint.cartesianY;
            shape.points.add(pt);
            closed = true;
        }

        // Unlike Lines, the points form one continuous chain, so each split inserts one midpoint
        // and i advances by one. Example: two points three degrees apart end as five points 0.75
        // degrees apart.
        for (int i = 0; i < shape.points.size() - 1; ) {
            Point p1 = shape.points.get(i);
            Point p2 = shape.points.get(i + 1);

            double lat1 = GeoPoint.parse(p1.lat);
            double lon1 = GeoPoint.parse(p1.lon);

            double lat2 = GeoPoint.parse(p2.lat);
            double lon2 = GeoPoint.parse(p2.lon);

            double hypotenuse = Math.sqrt((lat2 - lat1) * (lat2 - lat1) + (lon2 - lon1) * (lon2 - lon1));

            if (hypotenuse > 1) {
                //Calculate midpoint
                Point pt = new Point();
                double lat = 0, lon = 0;
                if (shape.followgrid) {
                    //Take midpoint of lat & lon, easier
                    lat = lat1 + (lat2 - lat1) / 2;
                    lon = lon1 + (lon2 - lon1) / 2;
                } else {
                    //Great circle midpoint between 2 points

                    double Bx = Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lon2 - lon1));
                    double By = Math.cos(Math.toRadians(lat2)) * Math.sin(Math.toRadians(lon2 - lon1));

                    lat = Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(lat1)) + Math.sin(Math.toRadians(lat2)), Math.sqrt((Math.cos(Math.toRadians(lat1)) + Bx) * (Math.cos(Math.toRadians(lat1)) + Bx) + By * By)));
                    lon = lon1 + Math.toDegrees(Math.atan2(By, Math.cos(Math.toRadians(lat1)) + Bx));
                }
                GeoPoint pointWgs = new GeoPoint(lat, lon, 0);

                //Calculate and assign cartesian coordinates based on lat/lon
                pt.lat = pointWgs.formatLatitude().replaceAll("[°'.\"]", "");
                pt.lon = pointWgs.formatLongitude().replaceAll("[°'.\"]", "");
                Vector3 coords = FirConfiguration.projection.toCartesian(lat, lon, 0);
                pt.cartesianX = coords.getX();
                pt.cartesianY = coords.getY();

                //Insert the point back to the points list
                shape.points.add(i + 1, pt);
            } else {
                //Move to next pair of points only if none added
                i++;
            }
        }

        // Only the appended copy is removed; midpoints inserted before it stay, and Path's
        // closePath draws the last short leg back to the first point.
        if (closed) {
            shape.points.remove(shape.points.size() - 1);
        }
    }

    /**
     * Calculate radial marking points coordinates
     */
    private void handleShapeRadial(Radial shape) {
        // -1 is the unset value of trk, rad and len, so a radial needs len plus either rad or trk.
        if ((shape.trk == -1 && shape.rad == -1) || shape.len == -1) {
            log.error("Error while post-processing radial: (Trk | Rad) & Len must be specified");
            return;
        }

        double correctionAngle = 0;

        Point start = shape.points.get(0);
        // The hemisphere is read from the lat string, where any 'N' picks the north pole. The
        // south case is measured from 180, so a BearingUtil.angle result of 180 gives a correction
        // of 0.
        if (start.lat.contains("N")) {
            //Correction angle = angle between the given point and the north pole
            correctionAngle = BearingUtil.angle(start.cartesianX, start.cartesianY, northPole_.getX(), northPole_.getY());
        } else {
            //Correction angle = angle between the given point and the south pole
            correctionAngle = -(180 - BearingUtil.angle(start.cartesianX, start.cartesianY, southPole_.getX(), southPole_.getY()));
        }

        //Take the magnetic variation into account
        GeoPoint geo = FirConfiguration.projection.toGeodeticFromNm(start.cartesianX, start.cartesianY, 0);
        // The start point is converted back to lat/lon for the declination lookup; a NaN from the
        // inverse projection skips the magnetic adjustment.
        if (shape.mag && !Double.isNaN(geo.getLatitude()) && !Double.isNaN(geo.getLongitude())) {
            correctionAngle += TSAGeoMag.INSTANCE.getDeclination(geo.getLatitude(), geo.getLongitude());
        }

        double actualAngle;
        // rad wins when both are given, and trk is reversed by 180. Example: trk 90 with zero
        // correction and rotation gives 270, and rad 90 gives 90. Java's % keeps the sign, so a
        // negative sum stays negative.
        if (shape.rad != -1) {
            actualAngle = (shape.rad + correctionAngle + shape.rotationAngle) % 360;
        } else {
            actualAngle = (shape.trk + correctionAngle + shape.rotationAngle + 180) % 360;
        }

        //Starting point correction
        if (shape.offset > 0) {
            // The drawn line starts offset along the bearing, but start still holds the old point,
            // so len and tick distances are measured from it; offset 2 with len 10 draws from 2 to
            // 10.
            Vector3 startPoint = BearingUtil.project(start.cartesianX, start.cartesianY, actualAngle, shape.offset);
            shape.points.clear();
            Point firstPoint = new Point();
            firstPoint.cartesianX = startPoint.getX();
            firstPoint.cartesianY = startPoint.getY();
            shape.points.add(firstPoint);
        }

        //Calculate end point
        Vector3 endPoint = BearingUtil.project(start.cartesianX, start.cartesianY, actualAngle, shape.len);

        Point secondPoint = new Point();
        secondPoint.cartesianX = endPoint.getX();
        secondPoint.cartesianY = endPoint.getY();

        // Points 0 and 1 form the main line pair that Radial.renderImpl draws first.
        shape.points.add(secondPoint);

        //Marker tick points
        if (shape.markers == null) {
            return;
        }

        // Each marker adds left/right pairs that Radial.renderImpl draws as ticks; skip and number
        // are decremented on the marker itself. Example: len 10, interval 2, skip 1, number 3
        // skips the tick at 0, places ticks at 2, 4 and 6, then stops.
        for (Marker marker : shape.markers) {
            for (double i = 0; i <= shape.len; i += marker.interval) {
                if (marker.skip > 0) {
                    marker.skip--;
                    continue;
                } else if (marker.number > 0) {
                    marker.number--;
                } else {
                    break;
                }

                //Calculate offset midpoint by BearingUtil.project method, for the offset_cw and offset_ccw
                Vector3 midpoint = BearingUtil.project(start.cartesianX, start.cartesianY, actualAngle, i);
                double midpointX = midpoint.getX();
                double midpointY = midpoint.getY();

                //Offset-left first point, then right/clockwise second point
                Vector3 p1 = BearingUtil.project(midpointX, midpointY, actualAngle - 90, marker.offset_ccw);
                // Counter-clockwise goes to bearing -90 and clockwise to bearing +90, so each side
                // can have its own length.
                Vector3 p2 = BearingUtil.project(midpointX, midpointY, actualAngle + 90, marker.offset_cw);

                Point nPoint = new Point();
                nPoint.cartesianX = p1.getX();
                nPoint.cartesianY = p1.getY();
                Point sPoint = new Point();
                sPoint.cartesianX = p2.getX();
                sPoint.cartesianY = p2.getY();

                shape.points.add(nPoint);
                shape.points.add(sPoint);
            }
        }
    }

    /**
     * Calculate arc direction, size angle, etc.
     */
    private void handleShapeArc(Arc shape) {

        // Three-point form: point 0 is the centre, and clockwise swaps which of points 1 and 2 is
        // the start, so at least three points are needed.
        if (shape.start == 0 && shape.end == 0) {
            Point middle = shape.points.get(0);
            Point start = shape.points.get(shape.clockwise ? 1 : 2);
            Point end = shape.points.get(shape.clockwise ? 2 : 1);

            //Calculate radius
            double r = Math.sqrt((start.cartesianX - middle.cartesianX) * (start.cartesianX - middle.cartesianX) + (start.cartesianY - middle.cartesianY) * (start.cartesianY - middle.cartesianY));
            // radius receives twice the centre-to-start distance.
            double rad = 2 * r;

            //Start angle for drawing arc
            double startAngle = 180 / Math.PI * Math.atan2(start.cartesianY - middle.cartesianY, start.cartesianX - middle.cartesianX);
            // atan2 returns -180..180, and adding 360 keeps the angle in 0..360 on the projected
            // plane.
            if (startAngle < 0) {
                startAngle += 360;
            }

            //End angle for drawing arc
            double endAngle = 180 / Math.PI * Math.atan2(end.cartesianY - middle.cartesianY, end.cartesianX - middle.cartesianX);
            if (endAngle < 0) {
                endAngle += 360;
            }

            // The sweep is made zero or negative: start 0 and end 90 give 90, which becomes -270,
            // while start 90 and end 0 stay at -90.
            double len = endAngle - startAngle;
            if (len > 0) {
                len -= 360;
            }

            //Set calculated fields for arc
            shape.radius = rad;
            shape.startAngle = startAngle;
            shape.radLength = len;
        } else {
            // In the angle form, a negative end - start is wrapped by 360 and counter-clockwise
            // takes the other way round. Example: start 350, end 20 gives 30 clockwise and -330
            // counter-clockwise.
            shape.isRadial = true;

            double len = shape.end - shape.start;
            if (len < 0) {
                len = 360 + len;
            }

            if(!shape.clockwise) {
                len = -(360 - len);
            }

            shape.startAngle = shape.start;
            shape.radLength = len;
        }
    }

    /**
     * Resolves each point in place; an unknown ref is logged and that point is left as read from
     * XML.
     */
    private void setReferencePoint(Drawable drawable) {
        if (drawable.points == null) {
            return;
        }

        for (Point point : drawable.points) {
            if (point.ref == null || point.ref.isEmpty()) {
                //Use point local coordinates
                Vector3 coord = FirConfiguration.projection.toCartesian(point.lat, point.lon, 0);
                point.cartesianX = coord.getX();
                point.cartesianY = coord.getY();
            } else {
                //Use point from points.xml
                aero.ivao.softdev.ivac.data.points.Point refPoint = DataManager.POINTS_DATA.getPointById(point.ref);
                if (refPoint == null) {
                    log.error("MapData: Using point " + point.ref + " not declared in points.xml");
                    continue;
                }

                //Cascade
                point.cartesianX = refPoint.cartesianX;
                point.cartesianY = refPoint.cartesianY;
                point.lat = refPoint.lat;
                point.lon = refPoint.lon;
            }
        }
    }

    public int size() {
        return maps.size();
    }

    public void clear() {
        maps.clear();
    }

}
