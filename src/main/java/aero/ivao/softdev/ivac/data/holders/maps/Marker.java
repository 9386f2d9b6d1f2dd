/*
 * Radial tick settings: MapsData places a tick every interval, skips the first skip ticks, stops
 * after number ticks (9999 if absent) and offsets each side separately.
 */
package aero.ivao.softdev.ivac.data.holders.maps;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "marker")
public class Marker {

    @XmlAttribute(name = "int")
    public double interval;

    @XmlAttribute(name = "offset_cw")
    public double offset_cw;

    @XmlAttribute(name = "offset_ccw")
    public double offset_ccw;

    @XmlAttribute(name = "skip")
    public int skip;

    @XmlAttribute(name = "number")
    public int number = 9999;

}
