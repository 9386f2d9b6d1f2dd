/*
 * Holds one sector element's attributes as raw strings. Nothing is parsed or checked, so the
 * frequency stays text exactly as written in the XML.
 */
package aero.ivao.softdev.ivac.data.holders.sector;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An attribute missing from the element leaves its field null.
 */
@XmlRootElement(name = "sector")
public class Sector {
    /**
     * Sector ID
     */
    @XmlAttribute(name = "id")
    public String id;

    /**
     * FIR
     */
    @XmlAttribute(name = "fir")
    public String fir;

    /**
     * Sector name.
     */
    @XmlAttribute(name = "name")
    public String name;

    /**
     * Generic callsign.
     */
    @XmlAttribute(name = "callsign")
    public String callsign;

    /**
     * Frequency.
     */
    @XmlAttribute(name = "freq")
    public String freq;

    /**
     * Sector type.
     */
    @XmlAttribute(name = "type")
    public String type;

}
