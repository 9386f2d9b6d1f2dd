package aero.ivao.softdev.ivac.data.holders.presets;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Main window settings of a preset, resolved to cartesian coordinates the same way as an inset.
 */
@XmlRootElement(name = "main")
public class PresetMain {
    /**
     * Main window range.
     */
    @XmlAttribute(name = "range")
    public double range;

    /**
     * Latitude
     */
    @XmlAttribute(name = "lat")
    public String lat;

    /**
     * Longitude
     */
    @XmlAttribute(name = "lon")
    public String lon;

    /**
     * Reference point, looked up in points.xml. Takes precedence over latitude and longitude.
     */
    @XmlAttribute(name = "ref")
    public String ref;

    /**
     * Rotation angle.
     */
    @XmlAttribute(name = "rotation")
    public String rotation = "0";

    /**
     * North reference of the map.
     */
    @XmlAttribute(name = "north")
    public String north = "";

    /**
     * Auto rotation setting.
     */
    @XmlAttribute(name = "autorotate")
    public String autoRotate = "";

    /**
     * Magnetic variation (if applicable).
     */
    @XmlAttribute(name = "magvar")
    public String magvar = "";

    /**
     * Computed after unmarshalling, not read from XML; stays 0.0 if the position could not be
     * resolved.
     */
    public double cartesianX;
    public double cartesianY;
}
