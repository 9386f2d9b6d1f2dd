package aero.ivao.softdev.ivac.data.holders.maps;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One button group of the maps or presets window; cols stays 4 unless the attribute is given.
 */
@XmlRootElement(name = "group")
public class Group {
    @XmlAttribute(name = "id")
    public String id;

    @XmlAttribute(name = "name")
    public String name;

    @XmlAttribute(name = "order")
    public String order;

    /**
     * JAXB only sets attributes present in the XML, so the initializer stays the default.
     */
    @XmlAttribute(name = "cols")
    public int cols = 4;
}
