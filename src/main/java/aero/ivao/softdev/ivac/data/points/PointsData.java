/*
 * Holds the points read from a points XML document and, after unmarshalling, projects each one
 * through FirConfiguration.projection and indexes it by id. getPointById and size read only the
 * map, so they return nothing useful until postUnmarshal has run. postUnmarshal empties the
 * unmarshalled list once every point is in the map.
 */
package aero.ivao.softdev.ivac.data.points;

import aero.ivao.softdev.ivac.configuration.FirConfiguration;
import aero.ivao.softdev.ivac.data.IDataHolder;

import geometry.Vector3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "points")
public class PointsData implements IDataHolder {

    @XmlElement(name="point")
    List<Point> points_ = new ArrayList<>();

    // Lookup table easing positions access
    Map<String, Point> pointsById_ = new HashMap<>();

    public Point getPointById(String id) {
        return pointsById_.get(id);
    }

    @Override
    public void postUnmarshal() {
        for (Point pt : points_) {

            Vector3 cartesian = FirConfiguration.projection.toCartesian(pt.lat, pt.lon, 0.0);
            pt.cartesianX = cartesian.getX();
            pt.cartesianY = cartesian.getY();

            // A duplicate id replaces the earlier point, so size counts distinct ids rather than
            // XML elements.
            pointsById_.put(pt.id, pt);
        }

        points_.clear();
    }

    public int size() {
        return pointsById_.size();
    }
}
