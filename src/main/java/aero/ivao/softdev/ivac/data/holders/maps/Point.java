/*
 * One vertex of a map shape: the XML gives lat/lon strings, a ref to a named point, or local x/y
 * for symbol shapes; MapsData fills cartesianX/Y and the renderers read screenX/Y.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "point")
public class Point {

    @XmlAttribute(name = "lat")
    public String lat;

    @XmlAttribute(name = "lon")
    public String lon;

    @XmlAttribute(name = "ref")
    public String ref;

    @XmlAttribute(name = "x")
    public double x;

    @XmlAttribute(name = "y")
    public double y;

    public double cartesianX;

    public double cartesianY;

    public double screenX;

    public double screenY;

}
