/*
 * Binds one sector element nested in an atc position; active reads as false when the attribute is
 * missing.
 */
package aero.ivao.softdev.ivac.data.holders.atc;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "sector")
@XmlType(name = "AtcSector")
public class AtcSector {

    @XmlAttribute(name = "id")
    public String id;

    @XmlAttribute(name = "active")
    public boolean active;

    @XmlAttribute(name = "fir")
    public String fir;
}
