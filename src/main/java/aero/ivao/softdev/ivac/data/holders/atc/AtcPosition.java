/*
 * Holds one ATC position read by JAXB from an atc element. Its attributes map to public fields,
 * and its nested sector elements map to AtcSector entries. The sectorObjects list is not bound
 * from XML, so it stays null after unmarshalling until other code assigns it.
 */
package aero.ivao.softdev.ivac.data.holders.atc;

import aero.ivao.softdev.ivac.data.holders.sector.Sector;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "atc")
@XmlType(name = "AtcPosition")
public class AtcPosition {

    @XmlAttribute(name = "id")
    public String id;

    /**
     * The field names long_ and short_ take a trailing underscore because long and short are Java
     * reserved words; the XML attribute names are still long and short.
     */
    @XmlAttribute(name = "long")
    public String long_;

    @XmlAttribute(name = "short")
    public String short_;

    @XmlAttribute(name = "freq")
    public String freq;

    @XmlAttribute(name = "lat")
    public String lat;

    @XmlAttribute(name = "lon")
    public String lon;

    /**
     * When the attribute is absent, the primitive fields fall back to Java defaults: range to 0,
     * avbl to false and magvar to 0.0.
     */
    @XmlAttribute(name = "range")
    public int range;

    @XmlAttribute(name = "avbl")
    public boolean avbl;

    @XmlAttribute(name = "callsign")
    public String callsign;

    @XmlAttribute(name = "name")
    public String name;

    @XmlAttribute(name = "label")
    public String label;

    @XmlAttribute(name = "theme")
    public String theme;

    @XmlAttribute(name = "preset")
    public String preset;

    @XmlAttribute(name = "magvar")
    public double magvar;

    @XmlElement(name = "sector")
    public List<AtcSector> sectors;

    /**
     * JAXB applies the declared default BOTH only to an atis element that is present but empty;
     * with no atis element the field stays null.
     */
    @XmlElement(name = "atis", defaultValue = "BOTH")
    public String atis;
    // Not from XML
    public List<Sector> sectorObjects;
}
