/*
 * Carries the AIRAC cycle number with its version and file name, all read from attributes of an
 * airac element.
 */
package aero.ivao.softdev.ivac.data.holders.status;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "airac")
public class AiracInfo {
    @XmlAttribute(name = "cycle")
    public int cycle;

    @XmlAttribute(name = "version")
    public String version;

    @XmlAttribute(name = "file")
    public String file;
}
