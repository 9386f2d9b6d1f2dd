/*
 * JAXB-bound point whose id, lat and lon arrive as string attributes, while the cartesian fields
 * are filled in by PointsData after unmarshalling.
 */
package aero.ivao.softdev.ivac.data.points;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "point")
public class Point {

    @XmlAttribute(name="id")
    public String id;

    @XmlAttribute(name="lat")
    public String lat;

    @XmlAttribute(name="lon")
    public String lon;

    public double cartesianX;
    public double cartesianY;
}
