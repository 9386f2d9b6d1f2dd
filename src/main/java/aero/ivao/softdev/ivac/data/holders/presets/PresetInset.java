package aero.ivao.softdev.ivac.data.holders.presets;

import aero.ivao.softdev.ivac.presets.PresetLocation;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One inset view of a preset. Its cartesian position is filled in by PresetsData after
 * unmarshalling, from ref if set, otherwise from lat and lon.
 */
@XmlRootElement(name = "inset")
public class PresetInset {
    /**
     * Preset Inset ID.
     */
    @XmlAttribute(name = "id")
    public String id;

    /**
     * Vision range.
     */
    @XmlAttribute(name = "range")
    public double range;

    /**
     * Latitude. Used when no reference point is given.
     */
    @XmlAttribute(name = "lat")
    public String lat;

    /**
     * Longitude. Used when no reference point is given.
     */
    @XmlAttribute(name = "lon")
    public String lon;

    /**
     * Reference point, looked up in points.xml. Takes precedence over latitude and longitude.
     */
    @XmlAttribute(name = "ref")
    public String ref;

    /**
     * Horizontal size.
     */
    @XmlAttribute(name = "width")
    public String width;

    /**
     * Vertical size.
     */
    @XmlAttribute(name = "height")
    public String height;

    /**
     * Rotation angle.
     */
    @XmlAttribute(name = "rotation")
    public String rotation = "0";

    /**
     * Position of the inset. Defaults to the center.
     */
    @XmlAttribute(name = "position")
    public PresetLocation position = PresetLocation.CENTER;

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
     * Not bound to XML; set by PresetsData.calculateCartesian and left at 0.0 when lat, lon and
     * ref are all unusable or ref is not found.
     */
    public double cartesianX;
    public double cartesianY;
}
